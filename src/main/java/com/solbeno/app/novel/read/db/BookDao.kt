/*
 * Reads and writes book rows: shelf listings as flows that re-emit when the table changes,
 * single-row lookups, inserts that replace on key conflict, and a bulk shelf flag update.
 */
package com.solbeno.app.novel.read.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solbeno.app.novel.read.entities.Book
import kotlinx.coroutines.flow.Flow

@Dao
interface BookDao {

    @Query("select * from book where inShelf = 1 order by durChapterTime desc")
    fun getBooksInShelf(): Flow<List<Book>>

    @Query("select * from book where inShelf = 1 order by lastModifyTime desc")
    fun getBooksInShelfByModifyTime(): Flow<List<Book>>

    @Query("select * from book where bookId = :bookId")
    fun get(bookId: String): Book?

    @Query("select 1 from book where bookId = :bookId")
    fun existsById(bookId: String): Boolean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg book: Book)

    @Update
    fun update(vararg book: Book)

    /**
     * With an empty id list, no row changes.
     */
    @Query("update book set inShelf = :inShelf where bookId in (:bookIds)")
    fun updateInShelf(bookIds: List<String>, inShelf: Boolean)

    @Query("select * from book where downloadFlag = 1 order by durChapterTime desc")
    fun getDownloadBooks(): Flow<List<Book>>

    /**
     * Emits only the book with the latest durChapterTime.
     */
    @Query("select * from book order by durChapterTime desc limit 1")
    fun getLastReadBook(): Flow<Book>?

}
