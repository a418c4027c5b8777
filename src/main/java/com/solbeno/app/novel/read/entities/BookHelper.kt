/*
 * Adds derived flags, status and display text to Book. downloadFlag and unReadFlag are stored as
 * 0/1 ints, type is a bit set tested with and, and the text helpers format through app string
 * resources.
 */
package com.solbeno.app.novel.read.entities

import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.db.appDb

/**
 * Runs a chapter-count query on every access. It is true only when downloadFlag is 1 and no
 * chapters are stored for bookId.
 */
val Book.isLocalWithoutChapters: Boolean
    get() = this.downloadFlag == 1 && appDb.chapterDao.countChapters(bookId) <= 0

fun Book.isImage(): Boolean {
    return hasBookType(64)
}


fun Book.isUntouched(): Boolean {
    return unReadFlag == 0
}

fun Book.hasBookType(bookType: Int): Boolean {
    // True when any bit of the mask is also set in type.
    return (this.type and bookType) > 0
}


val Book.readStatus: Int
    get() {
        // The check for position 0/0 comes first, so it returns visibilityHidden even when
        // lastChapterIndex is 0. Otherwise, being before the last chapter, and then endStatus,
        // picks the key.
        return if (durChapterIndex == 0 && durChapterPos == 0) {
            IntentKeys.visibilityHidden
        } else if (durChapterIndex < lastChapterIndex) {
            IntentKeys.visibilityShown
        } else {
            if (endStatus == 1) IntentKeys.sortFourth else IntentKeys.sortThird
        }
    }

fun Book.setDownloaded(downloaded: Boolean) {
    this.downloadFlag = if (downloaded) 1 else 0
}

fun Book.setVisible(visible: Boolean) {
    this.unReadFlag = if (visible) {
        0
    } else {
        1
    }
}

fun Book.getStatusText(): String {
    return AppHolder.instance.getString(if (endStatus == IntentKeys.statusEnd) R.string.status_end else R.string.status_not_end)
}

fun Book.getRemainingChapters(): Int {
    // Clamped at 0, so a position past lastChapterIndex never gives a negative count.
    return (lastChapterIndex - durChapterIndex).coerceAtLeast(0)
}

fun Book.getWordCountText(): String {
    // Below 10000 the raw count is shown. Otherwise the count is divided by 10000, so 123456
    // passes 12.3456 to twoDecimalFormat.
    return if (totalWord < 10000L) {
        AppHolder.instance.getString(R.string.word_count_format, totalWord.toString())
    } else {
        AppHolder.instance.getString(R.string.word_count_w_format, ViewUtils.twoDecimalFormat.format(totalWord / 10000.0))
    }
}
