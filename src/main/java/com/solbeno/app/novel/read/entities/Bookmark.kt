/*
 * Room row for a bookmark, keyed by id, that saves and deletes itself through bookmarkDao. The
 * time field is stamped when the object is created.
 */
package com.solbeno.app.novel.read.entities

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solbeno.app.novel.read.db.appDb
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "bookmark")
data class Bookmark(
        @PrimaryKey
        var id: String = "",
        var bookId: String = "", // 书籍id
        var bookName: String = "", // 书名
        var bookCoverUrl: String = "", // 书籍封面
        var chapterIndex: Int = 0, // 章节位置
        var chapterName: String = "", // 章节名称
        var chapterPos: Int = 0, // 章节内标签位置
        var content: String = "", // 书签内容
        var type: Int = 0,
        val time: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * The end is exclusive: chapterPos 10 with 5 characters of content gives 10..14, and empty
     * content gives an empty range.
     */
    val contentRange: IntRange
        get() = chapterPos until chapterPos + content.length

    fun save() {
        appDb.bookmarkDao.insert(this)
    }

    fun delete() {
        appDb.bookmarkDao.delete(this)
    }

    /**
     * These are the values for type, and the default of 0 matches neither of them.
     */
    companion object {
        const val BOOKMARK_TYPE_PAGE = 1
        const val BOOKMARK_TYPE_LINE = 2
    }

}
