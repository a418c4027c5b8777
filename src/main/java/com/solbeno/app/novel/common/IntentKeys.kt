/*
 * Holds the intent extra key names and small integer codes that screens pass to each other. String
 * keys are private constants reached only through getter properties, while the integer codes are
 * public constants that also have matching getters, and statusEnd forwards WebBook.STATUS_END.
 * Senders and receivers stay in step only by reading the same property, such as bookIdKey, which
 * AppUtils.startReadActivity uses when it fills the reader intent.
 */
package com.solbeno.app.novel.common

import com.solbeno.app.novel.entity.WebBook

object IntentKeys {

    /**
     * The integer codes overlap across groups: STYLE_DEFAULT, DIRECTION_START, ALIGN_START and
     * VISIBILITY_HIDDEN are all 0, so a value only means something together with the key it was
     * read under.
     */
    const val STYLE_DEFAULT = 0
    const val STYLE_ALT = 1
    const val STYLE_THIRD = 2

    const val DIRECTION_START = 0
    const val DIRECTION_END = 1

    const val ALIGN_START = 0
    const val ALIGN_END = 1

    const val VISIBILITY_HIDDEN = 0
    const val VISIBILITY_SHOWN = 1

    const val SORT_THIRD = 2
    const val SORT_FOURTH = 3

    private const val CHANNEL_ID_KEY = "channelId"
    private const val SHOW_BACK_KEY = "showBack"
    private const val SHOW_BOOKMARK_KEY = "showBookMark"
    private const val ORDER_BY_KEY = "orderBy"
    private const val END_STATUS_KEY = "endStatus"
    private const val SEARCH_HISTORY_KEY = "searchHistory"
    private const val BOOK_ID_KEY = "bookId"
    private const val CHAPTER_INDEX_KEY = "chapterIndex"
    private const val CHAPTER_POS_KEY = "chapterPos"
    private const val BOOK_KEY = "book"
    private const val TAB_KEY = "tab"
    private const val THEME_KEY = "theme"
    private const val TEXT_KEY = "text"
    private const val EYE_KEY = "eye"
    private const val PAGE_ANIM_KEY = "pageAnim"
    private const val BOOKMARK_KEY = "bookmark"

    val eyeKey get() = EYE_KEY

    val themeKey get() = THEME_KEY

    val styleDefault get() = STYLE_DEFAULT

    val styleAlt get() = STYLE_ALT

    val styleThird get() = STYLE_THIRD

    val alignStart get() = ALIGN_START

    val alignEnd get() = ALIGN_END

    val pageAnimKey get() = PAGE_ANIM_KEY

    val bookKey get() = BOOK_KEY

    val showBackKey get() = SHOW_BACK_KEY

    val showBookMarkKey get() = SHOW_BOOKMARK_KEY

    val tabKey get() = TAB_KEY

    val textKey get() = TEXT_KEY

    val directionStart get() = DIRECTION_START

    val directionEnd get() = DIRECTION_END

    val sortFourth get() = SORT_FOURTH

    val sortThird get() = SORT_THIRD

    val endStatusKey get() = END_STATUS_KEY

    val visibilityShown get() = VISIBILITY_SHOWN

    val visibilityHidden get() = VISIBILITY_HIDDEN

    val orderByKey get() = ORDER_BY_KEY

    val searchHistoryKey get() = SEARCH_HISTORY_KEY

    val channelIdKey get() = CHANNEL_ID_KEY

    val bookIdKey get() = BOOK_ID_KEY

    val chapterIndexKey get() = CHAPTER_INDEX_KEY

    val chapterPosKey get() = CHAPTER_POS_KEY

    val bookmarkKey get() = BOOKMARK_KEY

    /**
     * Returns WebBook.STATUS_END, so the end-status value is defined in one place.
     */
    val statusEnd get() = WebBook.STATUS_END
}
