/*
 * Adds display formatting and conversions around WebBook and the reader's Book entity. The count
 * formatters switch to a ten-thousand unit at 10000 and pull their text from app string resources
 * through AppHolder or AppUtils. toBook and toWebBook copy matching fields between the two types,
 * and copyStatusFrom refreshes only the update-related fields of a stored Book.
 */
package com.solbeno.app.novel.entity

import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.utils.TimeFormatUtils

/**
 * Below 10000 the raw count is shown. From 10000 up it is divided by 10000 and given one decimal,
 * so 12345 becomes oneDecimalFormat applied to 1.2345.
 */
fun WebBook.formatReadCount(): String = if (nowReadUv < 10000) {
    AppHolder.instance.getString(R.string.read_count_format, "" + nowReadUv)
} else {
    AppHolder.instance.getString(
        R.string.read_count_w_format,
        ViewUtils.oneDecimalFormat.format(nowReadUv / 10000.0)
    )
}

/**
 * Uses the same 10000 split as formatReadCount but returns the number and its unit separately, so
 * the caller can style them apart.
 */
fun WebBook.readCountWithUnit(): Pair<String, String> = if (nowReadUv < 10000) {
    "" + nowReadUv to AppUtils.getStringResource(R.string.read_count_unit)
} else {
    ViewUtils.oneDecimalFormat.format(nowReadUv / 10000.0) to AppUtils.getStringResource(R.string.read_count_w_unit)
}

/**
 * Only serialStatus 1 maps to the finished text; every other value maps to the not-finished text.
 */
fun WebBook.getStatusText(): String {
    return AppHolder.instance.getString(if (serialStatus == 1) R.string.status_end else R.string.status_not_end)
}

fun Book.getBookStatusText(): String {
    return AppHolder.instance.getString(if (endStatus == IntentKeys.statusEnd) R.string.status_end else R.string.status_not_end)
}

fun Book.getBookStatusFullText(): String = AppHolder.instance.getString(
    if (endStatus == IntentKeys.statusEnd) {
        R.string.status_end_full
    } else {
        R.string.status_not_end_full
    }
)

/**
 * A null name falls back to bookId and a null author to an empty string. Labels become a
 * comma-joined keyword string, where a null keyword leaves an empty slot, so [a, null] gives "a,".
 * Fields with no Book counterpart, such as heat and channelId, are dropped.
 */
fun WebBook.toBook(): Book {
    val book = Book()
    book.bookId = bookId
    book.bookName = bookName ?: bookId
    book.coverUrl = coverUrl
    book.authorName = authorName ?: ""
    book.description = description
    book.totalWord = totalWord
    book.endStatus = serialStatus
    book.categoryId = categoryId
    book.categoryName = categoryName
    book.parentCategoryId = parentCategoryId
    book.parentCategoryName = parentCategoryName
    book.labels = labels?.joinToString(",") { it.keyword ?: "" }
    book.totalChapterNum = totalChapterNum
    book.updateChapterId = updateChapterId
    book.updateChapterName = updateChapterName
    book.lastModifyTime = lastModifyTime
    return book
}

/**
 * Labels, channelId, heat and lang are not restored; they keep the WebBook defaults.
 */
fun Book.toWebBook(): WebBook {
    val book = WebBook()
    book.bookId = bookId
    book.bookName = bookName
    book.coverUrl = coverUrl
    book.authorName = authorName
    book.description = description
    book.totalWord = totalWord
    book.categoryId = categoryId
    book.categoryName = categoryName
    book.parentCategoryId = parentCategoryId
    book.parentCategoryName = parentCategoryName
    book.serialStatus = endStatus
    book.totalChapterNum = totalChapterNum
    book.updateChapterId = updateChapterId
    book.updateChapterName = updateChapterName
    book.lastModifyTime = lastModifyTime
    return book
}

/**
 * Overwrites only progress and serial fields, leaving the stored Book's identity, names and
 * description untouched.
 */
fun Book.copyStatusFrom(webBook: WebBook) {
    totalChapterNum = webBook.totalChapterNum
    totalWord = webBook.totalWord
    endStatus = webBook.serialStatus
    updateChapterId = webBook.updateChapterId
    updateChapterName = webBook.updateChapterName
    lastModifyTime = webBook.lastModifyTime
}

/**
 * Uses the same 10000 threshold with two decimals, so 123456 words becomes twoDecimalFormat
 * applied to 12.3456.
 */
fun WebBook.formatWordCount(): String = if (totalWord < 10000) {
    AppHolder.instance.getString(R.string.word_count_format, "" + totalWord)
} else {
    AppHolder.instance.getString(
        R.string.word_count_w_format,
        ViewUtils.twoDecimalFormat.format(totalWord / 10000.0)
    )
}

/**
 * Returns the word count and its unit as a separate pair, split at 10000 like formatWordCount.
 */
fun WebBook.wordCountWithUnit(): Pair<String, String> = if (totalWord < 10000) {
    "" + totalWord to AppUtils.getStringResource(R.string.word_count_unit)
} else {
    ViewUtils.twoDecimalFormat.format(totalWord / 10000.0) to AppUtils.getStringResource(R.string.word_count_w_unit)
}

/** The first of the book's labels. */
val WebBook.label: String?
    get() = labels?.firstOrNull()?.keyword

fun WebBook.formatCategory(): String = categoryName ?: ""

fun WebBook.formatLastUpdate(): String = TimeFormatUtils.formatRelativeTime(lastModifyTime)
