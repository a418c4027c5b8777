/*
 * Reading records per book: all records as a flow with the latest lastRead first, replacing
 * inserts, deletes by entity and a single readTime lookup.
 */
package com.solbeno.app.novel.read.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solbeno.app.novel.read.entities.Record
import kotlinx.coroutines.flow.Flow

@Dao
interface RecordDao {

    @Query("select * from record order by lastRead desc")
    fun getAllRecords(): Flow<List<Record>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg record: Record)

    /**
     * Delete matches rows by the entity's primary key.
     */
    @Delete
    fun delete(vararg record: Record)

    @Query("select readTime from record where bookId = :bookId")
    fun getReadTime(bookId: String): Long

}
