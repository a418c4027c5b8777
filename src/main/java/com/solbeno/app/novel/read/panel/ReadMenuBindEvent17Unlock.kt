/*
 * After an unlock succeeds, logs a behavior event with the book's id, name, current chapter index
 * and chapter title, shows a success toast and reloads the content.
 */
package com.solbeno.app.novel.read.panel

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.entities.Book

private class ReadMenuBindEvent17Unlock(private val book:Book):()->Unit{
override fun invoke(){
EventReporter.onBehaviorEvent("batchunl_suc",mapOf("bookId" to book.bookId,"bookName" to book.bookName,"chapterIndex" to book.durChapterIndex,"chapterName" to book.durChapterTitle))
ViewUtils.showToastResource(R.string.unlock_success);ReadBook.loadContent(false)
}
}
