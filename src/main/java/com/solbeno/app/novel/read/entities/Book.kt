/*
 * Defines the book record that Room stores in the "book" table and that can be passed between
 * Android components as a Parcelable. It holds catalogue data (name, author, category, chapter
 * totals) next to per-user reading state (current chapter and position, shelf, unread and download
 * flags). The companion constants give the values used by the flag fields. The record saves itself
 * through appDb.bookDao: update() inserts or updates, and updateRecord() only updates.
 */
package com.solbeno.app.novel.read.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.solbeno.app.novel.read.db.appDb
import kotlinx.parcelize.Parcelize

/**
 * Every field is a mutable var with a default, so the class can be built with no arguments and
 * filled in afterwards; bookId defaults to an empty string, so a caller must set it before saving.
 */
@Parcelize
@Entity(tableName = "book")
data class Book(
    //主键
    @PrimaryKey
    var bookId: String = "",
    @ColumnInfo(defaultValue = "")
    var bookName: String = "",                                      // 书名
    @ColumnInfo(defaultValue = "")
    var coverUrl: String? = null,                                   // 封面
    @ColumnInfo(defaultValue = "")
    var authorName: String = "",                                    // 作者名称
    @ColumnInfo(defaultValue = "")
    var description: String? = null,                                // 书的描述
    @ColumnInfo
    var categoryId: String? = null,                                 // 小分类id
    @ColumnInfo
    var categoryName: String? = null,                               // 小分类名称
    @ColumnInfo
    var parentCategoryId: String? = null,                           // 大分类id
    @ColumnInfo
    var parentCategoryName: String? = null,                         // 大分类名称
    @ColumnInfo
    var labels: String? = null,
    @ColumnInfo
    var totalWord: Long = 0,                                        // 总字数
    @ColumnInfo
    var endStatus: Int = 0,                                         // 书的状态(0-连载中；1-已完结)
    @ColumnInfo(defaultValue = "0")
    var type: Int = 8,                                              //书籍类型
    @ColumnInfo
    var updateChapterId: String? = "",                              // 最新章节id
    @ColumnInfo
    var updateChapterName: String? = null,                          // 最新章节名称
    @ColumnInfo
    var lastModifyTime: Long = 0,                                   // 最后更新时间
    @ColumnInfo(defaultValue = "0")
    var totalChapterNum: Int = 0,                                   // 总章节数
    @ColumnInfo
    var durChapterTitle: String? = null,                            // 当前章节名称
    @ColumnInfo(defaultValue = "0")
    var durChapterIndex: Int = 0,                                   // 当前阅读的章节序号
    @ColumnInfo(defaultValue = "0")
    var durChapterPos: Int = 0,
    @ColumnInfo(defaultValue = "0")
    var durChapterTime: Long = System.currentTimeMillis(),          // 当期阅读的时间
    @ColumnInfo
    var inShelf: Boolean = false,                                   // 是否在书架
    @ColumnInfo
    var unReadFlag: Int = FLAG_UN_READ_YES,                         // 是否已读过当前最新章节 0: 未读 1: 已读
    @ColumnInfo
    var downloadFlag: Int = FLAG_NOT_DOWNLOAD                       // 可下载标记 0: 未缓存完 1: 已经缓存完
) : Parcelable {
    // Has no backing field and ignores the instance: every book returns the companion constant
    // "FULL".
    val imgStyleFull: String
        get() {
            return Companion.imgStyleFull
        }

    companion object {
        /**
         * In the flag names, YES means the book is unread (0) and NO means it has been read (1).
         */
        const val FLAG_UN_READ_NO = 1                                   // 已读
        const val FLAG_UN_READ_YES = 0                                  // 未读
        const val FLAG_NOT_DOWNLOAD = 0                                // 未缓存完成
        const val FLAG_IN_DOWNLOAD = 1                                  // 缓存完成
        const val imgStyleFull = "FULL"                                 // 图片样式
        const val imgStyleText = "TEXT"
    }

    /**
     * 主键
     */
    val primaryKey: String
        get() = bookId

    // Zero-based index of the last chapter, for example 120 chapters gives 119; with
    // totalChapterNum 0 it gives -1.
    @get:Ignore
    val lastChapterIndex: Int
        get() = totalChapterNum - 1

    // Compares all 24 constructor properties in declaration order, including reading state, so two
    // copies of the same bookId differ once either one's progress changes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Book) return false

        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (coverUrl != other.coverUrl) return false
        if (authorName != other.authorName) return false
        if (description != other.description) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (parentCategoryId != other.parentCategoryId) return false
        if (parentCategoryName != other.parentCategoryName) return false
        if (labels != other.labels) return false
        if (totalWord != other.totalWord) return false
        if (endStatus != other.endStatus) return false
        if (type != other.type) return false
        if (updateChapterId != other.updateChapterId) return false
        if (updateChapterName != other.updateChapterName) return false
        if (lastModifyTime != other.lastModifyTime) return false
        if (totalChapterNum != other.totalChapterNum) return false
        if (durChapterTitle != other.durChapterTitle) return false
        if (durChapterIndex != other.durChapterIndex) return false
        if (durChapterPos != other.durChapterPos) return false
        if (durChapterTime != other.durChapterTime) return false
        if (inShelf != other.inShelf) return false
        if (unReadFlag != other.unReadFlag) return false
        if (downloadFlag != other.downloadFlag) return false

        return true
    }

    // Combines the same 24 properties as equals with the usual multiply-by-31 chain, counting a
    // null as 0 and inShelf as 1 or 0, so objects that are equal hash alike. Since every field is
    // mutable, changing one alters the hash of a Book already held in a hash-based set or map.
    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + bookName.hashCode()
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + authorName.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (parentCategoryId?.hashCode() ?: 0)
        result = 31 * result + (parentCategoryName?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + totalWord.hashCode()
        result = 31 * result + endStatus.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (updateChapterId?.hashCode() ?: 0)
        result = 31 * result + (updateChapterName?.hashCode() ?: 0)
        result = 31 * result + lastModifyTime.hashCode()
        result = 31 * result + totalChapterNum.hashCode()
        result = 31 * result + (durChapterTitle?.hashCode() ?: 0)
        result = 31 * result + durChapterIndex.hashCode()
        result = 31 * result + durChapterPos.hashCode()
        result = 31 * result + durChapterTime.hashCode()
        result = 31 * result + (if (inShelf) 1 else 0)
        result = 31 * result + unReadFlag.hashCode()
        result = 31 * result + downloadFlag.hashCode()
        return result
    }

    /**
     * 更新数据（加入到数据库中）
     */
    fun update() {
        // existsById is compared with true, so both false and null lead to an insert. The check
        // and the write are two separate DAO calls.
        if (appDb.bookDao.existsById(bookId) == true) {
            appDb.bookDao.update(this)
        } else {
            appDb.bookDao.insert(this)
        }
    }

    /**
     * 更新数据库中已有的记录
     */
    fun updateRecord() {
        // Never inserts: it is meant for a book whose row already exists under bookId, and it
        // writes every field of this object over that row.
        appDb.bookDao.update(this)
    }
}
