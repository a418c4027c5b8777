package com.solbeno.app.novel.common

object IntentKeys {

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

    fun getEyeKey() = EYE_KEY

    fun getThemeKey() = THEME_KEY

    fun getStyleDefault() = STYLE_DEFAULT

    fun getStyleAlt() = STYLE_ALT

    fun getStyleThird() = STYLE_THIRD

    fun getAlignStart() = ALIGN_START

    fun getAlignEnd() = ALIGN_END

    fun getPageAnimKey() = PAGE_ANIM_KEY

    fun getBookKey() = BOOK_KEY

    fun getShowBackKey() = SHOW_BACK_KEY

    fun getShowBookMarkKey() = SHOW_BOOKMARK_KEY

    fun getTabKey() = TAB_KEY

    fun getTextKey() = TEXT_KEY

    fun getDirectionStart() = DIRECTION_START

    fun getDirectionEnd() = DIRECTION_END

    fun getSortFourth() = SORT_FOURTH

    fun getSortThird() = SORT_THIRD

    fun getEndStatusKey() = END_STATUS_KEY

    fun getVisibilityShown() = VISIBILITY_SHOWN

    fun getVisibilityHidden() = VISIBILITY_HIDDEN

    fun getOrderByKey() = ORDER_BY_KEY

    fun getSearchHistoryKey() = SEARCH_HISTORY_KEY

    fun getChannelIdKey() = CHANNEL_ID_KEY

    fun getBookIdKey() = BOOK_ID_KEY

    fun getChapterIndexKey() = CHAPTER_INDEX_KEY

    fun getChapterPosKey() = CHAPTER_POS_KEY


}
