/*
 * Room entity for the record table, with one row per bookId. It stores the book's name and cover,
 * its accumulated readTime and its lastRead time.
 */
package com.solbeno.app.novel.read.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "record")
data class Record(
    @PrimaryKey
    var bookId: String = "",
    var bookName: String = "",
    var bookCover: String? = "",
    @ColumnInfo(defaultValue = "0")
    var readTime: Long = 0,
    @ColumnInfo(defaultValue = "0")
    var lastRead: Long = System.currentTimeMillis(),
) {
    override fun toString(): String {
        return "ReadRecord(bookId=$bookId, bookName=$bookName, bookCover=$bookCover, readTime=$readTime, lastRead=$lastRead)"
    }
}
