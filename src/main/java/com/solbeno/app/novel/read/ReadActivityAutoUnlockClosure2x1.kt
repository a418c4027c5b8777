/*
 * Callback for one book and chapter that takes an unlock type. It always reports the unlock event
 * first. For coin it buys the chapter by index, and for vip it shows the success message and
 * updates the book.
 */
package com.solbeno.app.novel.read

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.showMessage
import com.solbeno.app.novel.read.entities.Book

/**
 * 自动解锁成功回调，按解锁方式（金币 / VIP）做后续处理
 */
internal class ReadActivityAutoUnlockClosure2x1(
    private val book: Book,
    private val chapterIndex: Int
) : (String) -> Unit {

    override fun invoke(unlockType: String) {
        // Only the chapter being read has a known title. For example, chapterIndex 5 with
        // durChapterIndex 4 sends an empty chapterName.
        EventReporter.onBehaviorEvent(
            "singleunl_suc",
            mapOf(
                "bookId" to book.bookId,
                "bookName" to book.bookName,
                "chapterIndex" to chapterIndex,
                "chapterName" to if (chapterIndex == book.durChapterIndex) book.durChapterTitle else ""
            )
        )
        // Any unlock type other than coin or vip does nothing after the event.
        when (unlockType) {
            "coin" -> {
                ReadBook.buyChapter(chapterIndex)
            }

            "vip" -> {
                showMessage(R.string.unlock_success)
                ReadBook.updateBook(false)
            }
        }
    }
}
