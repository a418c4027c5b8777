/*
 * Lazily builds one shared database on first access.
 */
@file:JvmName("AppDatabaseKt")

package com.solbeno.app.novel.read.db

import androidx.room.Room
import com.solbeno.app.novel.AppHolder
import kotlin.Lazy

val appDbLazy: Lazy<AppDatabase> = lazy {
    Room.databaseBuilder(AppHolder.instance, AppDatabase::class.java, "book.db")
        .allowMainThreadQueries()
        .fallbackToDestructiveMigrationOnDowngrade()
        .build()
}

fun getAppDb(): AppDatabase = appDbLazy.value
