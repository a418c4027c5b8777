/*
 * Logs the same behavior event and book fields as the unlock action, then reloads the content
 * without showing a toast.
 */
package com.solbeno.app.novel.read.panel

import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.entities.Book

internal class ReadMenuBindEvent17Report(private val book:Book):(String)->Unit{
override fun invoke(it:String){
EventReporter.onBehaviorEvent("batchunl_suc",mapOf("bookId" to book.bookId,"bookName" to book.bookName,"chapterIndex" to book.durChapterIndex,"chapterName" to (book.durChapterTitle ?: "")))
ReadBook.loadContent(false)
}
}
