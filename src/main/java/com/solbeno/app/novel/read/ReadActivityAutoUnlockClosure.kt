/*
 * Reports an unlock-success behaviour event for the book currently open in ReadBook, shows the
 * success message, then calls ReadBook.updateBook(false).
 */
package com.solbeno.app.novel.read

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.showMessage

/**
 * 自动解锁成功回调：上报解锁事件，提示成功并刷新当前书籍
 */
internal object ReadActivityAutoUnlockClosure : () -> Unit {

    override fun invoke() {
        // With no current book the event is skipped, but the message and the update still run.
        ReadBook.curBook?.let { book ->
            EventReporter.onBehaviorEvent(
                "singleunl_suc",
                mapOf(
                    "bookId" to book.bookId,
                    "bookName" to book.bookName,
                    "chapterIndex" to book.durChapterIndex,
                    "chapterName" to book.durChapterTitle
                )
            )
        }
        showMessage(R.string.unlock_success)
        ReadBook.updateBook(false)
    }
}
