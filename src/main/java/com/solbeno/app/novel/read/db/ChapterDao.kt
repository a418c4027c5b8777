/*
 * Chapter table access keyed by bookId: full lists one-shot or as a flow, lookup by position, a
 * replacing bulk insert, a per-book delete, counts by download and lock state, and a per-book
 * reset of the download flag.
 */
package com.solbeno.app.novel.read.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solbeno.app.novel.read.entities.BookChapter
import kotlinx.coroutines.flow.Flow

@Dao
interface ChapterDao {

    @Query("select * from chapter where bookId = :bookId")
    fun getChapters(bookId: String): List<BookChapter>

    @Query("select * from chapter where bookId = :bookId")
    fun getChaptersByBook(bookId: String): Flow<List<BookChapter>>

    /**
     * index is quoted with backticks because it is an SQL keyword.
     */
    @Query("select * from chapter where bookId = :bookId and `index` = :chapterIndex")
    fun getChapter(bookId: String, chapterIndex: Int): BookChapter?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<BookChapter>)

    @Update
    fun update(vararg chapter: BookChapter)

    @Query("delete from chapter where bookId = :bookId")
    fun deleteChapters(bookId: String)

    @Query("select count(*) from chapter where bookId = :bookId and isDownload = 1")
    fun countDownloaded(bookId: String): Int

    /**
     * Complements countDownloaded: a book with 10 chapters and 7 downloaded gives 7 there and 3
     * here, summing to countChapters when every flag is 0 or 1.
     */
    @Query("select count(*) from chapter where bookId = :bookId and isDownload = 0")
    fun countNotDownloaded(bookId: String): Int

    @Query("select count(*) from chapter where bookId = :bookId")
    fun countChapters(bookId: String): Int

    @Query("select count(*) from chapter where bookId = :bookId and isLocked = 1")
    fun countLocked(bookId: String): Int

    /**
     * Picks the row with the highest index, so the result follows index order, not insertion
     * order.
     */
    @Query("select * from chapter where bookId = :bookId order by `index` desc limit 1")
    fun getLastChapter(bookId: String): BookChapter?

    @Query("update chapter set isDownload = :isDownload  where bookId = :bookId")
    fun updateDownloadState(bookId: String, isDownload: Boolean): Int

}
