/*
 * Declares the Room database over the book, chapter, record and bookmark tables at schema version
 * 1. It exposes one DAO for each table, and Room generates their implementations.
 */
package com.solbeno.app.novel.read.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.entities.Bookmark
import com.solbeno.app.novel.read.entities.Record

@Database(
    entities = [Book::class, BookChapter::class, Record::class, Bookmark::class],
    version = 1,
)
abstract class AppDatabase : RoomDatabase() {
    abstract val bookDao: BookDao
    abstract val chapterDao: ChapterDao
    abstract val recordDao: RecordDao
    abstract val bookmarkDao: BookmarkDao
    companion object
}
