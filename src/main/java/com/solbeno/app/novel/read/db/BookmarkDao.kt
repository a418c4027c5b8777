/*
 * Bookmark access: flows of all bookmarks newest first or of one book's bookmarks, one-shot lists
 * for a chapter split by the type column, an existence check, a replacing insert, and deletes by
 * id or by entity.
 */
package com.solbeno.app.novel.read.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solbeno.app.novel.read.entities.Bookmark
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {

    @Query("select * from bookmark order by time desc")
    fun getBookmarksByTime(): Flow<List<Bookmark>>

    @Query("select * from bookmark where bookId = :bookId")
    fun getBookmarksByBook(bookId: String): Flow<List<Bookmark>>

    /**
     * Differs from getChapterMarksType2 only in the type literal; no matching marks gives an empty
     * list.
     */
    @Query("select * from bookmark where bookId = :bookId and chapterIndex = :chapterIndex and type = 1")
    fun getChapterMarksType1(bookId: String, chapterIndex: Int): List<Bookmark>

    @Query("select * from bookmark where bookId = :bookId and chapterIndex = :chapterIndex and type = 2")
    fun getChapterMarksType2(bookId: String, chapterIndex: Int): List<Bookmark>

    @Query("select 1 from bookmark where id = :id")
    fun existsById(id: String): Boolean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bookmark: Bookmark)

    /**
     * Returns the number of rows deleted, which is 0 when the id is absent.
     */
    @Query("delete from bookmark where id = :bookmarkId")
    fun deleteById(bookmarkId: String): Int

    @Delete
    fun delete(vararg bookmark: Bookmark)

}
