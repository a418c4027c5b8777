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
    companion object
    abstract fun getBookDao(): BookDao
    abstract fun getChapterDao(): ChapterDao
    abstract fun getRecordDao(): RecordDao
    abstract fun getBookmarkDao(): BookmarkDao
}
