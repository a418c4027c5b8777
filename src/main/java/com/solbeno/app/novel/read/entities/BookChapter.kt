/*
 * Room row for one chapter, keyed by book and chapter id together and passable as a Parcelable.
 * Readability combines the free and locked flags with the VIP state from PaySdk. The nullable tag
 * records which of two reports has been marked, and each mark call writes the whole row back
 * through chapterDao immediately.
 */
package com.solbeno.app.novel.read.entities

import android.os.Parcelable
import androidx.room.Entity
import com.solbeno.app.novel.read.db.appDb
import com.tools.pay.PaySdk
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "chapter", primaryKeys = ["bookId", "chapterId"])
class BookChapter(
    var chapterId: String = "",
    var bookId: String = "",
    var title: String = "",
    var isVolume: Boolean = false,
    var index: Int = 0,
    var isLocked: Boolean = true,
    var isFree: Boolean = false,
    var tag: String ?= null,
    var start: Long?= null,
    var end: Long?= null,
    var isDownload: Boolean = false
) : Parcelable {

    /**
     * True when any one of free, unlocked or VIP holds, so a VIP user can also read locked
     * chapters.
     */
    fun isReadable(): Boolean {
        return isFree || !isLocked || PaySdk.isVip()
    }

    /**
     * Free takes precedence over the lock flag: isFree true with isLocked true gives "free".
     */
    val lockStatus: String
        get() = if (isFree) {"free"} else {
            if (isLocked) {"lock"} else {"unlock"}
        }

    fun getTitleText(): String {
        return title
    }

    val key: String
        get() = "$bookId-$chapterId"

    fun hasFirstReport(): Boolean {
        return tag == TAG_FIRST_REPORT_ONLY || tag == TAG_BOTH_REPORT
    }

    fun hasLastReport(): Boolean {
        return tag == TAG_LAST_REPORT_ONLY || tag == TAG_BOTH_REPORT
    }

    /**
     * The tag works as a set of two flags: null or "1" becomes "1", and "2" becomes "3". The row
     * is saved again even when the tag was already "1".
     */
    fun markFirstReport() {
        if (tag == TAG_BOTH_REPORT) return
        val newTag = if (tag == TAG_LAST_REPORT_ONLY) TAG_BOTH_REPORT else TAG_FIRST_REPORT_ONLY
        tag = newTag
        appDb.chapterDao.update(this)
    }

    fun markLastReport() {
        if (tag == TAG_BOTH_REPORT) return
        val newTag = if (tag == TAG_FIRST_REPORT_ONLY) TAG_BOTH_REPORT else TAG_LAST_REPORT_ONLY
        tag = newTag
        appDb.chapterDao.update(this)
    }


    /**
     * Equality and hash use chapterId alone, without bookId, unlike the composite primary key.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BookChapter) return other.chapterId == chapterId
        return false
    }

    override fun hashCode(): Int {
        return chapterId.hashCode()
    }

    override fun toString(): String {
        return "BookChapter(chapterId=$chapterId, bookId=$bookId, title=$title, isVolume=$isVolume, index=$index, isLocked=$isLocked, isFree=$isFree, tag=$tag, start=$start, end=$end, isDownload=$isDownload)"
    }

    companion object {
        const val TAG_FIRST_REPORT_ONLY = "1"
        const val TAG_LAST_REPORT_ONLY = "2"
        const val TAG_BOTH_REPORT = "3"
    }
}
