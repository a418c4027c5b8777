package com.solbeno.app.novel.read

import android.os.Looper
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.read.provider.TextPageFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PaginationTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun chapterLaysOutIntoPagesAndNextPageMovesOn() {
        val book = Book(bookId = "b1", bookName = "Book", durChapterIndex = 1)
        book.update()
        val chapters = (0..2).map { BookChapter("c$it", "b1", "Chapter $it", index = it, isLocked = false) }
        appDb.chapterDao.insertAll(chapters)
        chapters.forEach { c -> BookHelp.saveContent(book, c, List(40) { "Paragraph $it of ${c.title}, long enough to wrap over a line or two." }.joinToString("\n")) }

        ReadBook.replaceBook(book)
        ReadBook.loadContent(true)
        idleUntil { ReadBook.curTextChapter != null && ReadBook.nextTextChapter != null }

        val chapter = ReadBook.curTextChapter!!
        assertTrue(chapter.pageSize > 1)
        val factory = TextPageFactory()
        val first = factory.curPage!!
        assertTrue(first.text.startsWith("Chapter 1\n"))
        assertTrue(factory.moveToNext(true))
        assertEquals(1, ReadBook.durPageIndex)
        assertEquals(first.charSize, factory.curPage!!.chapterPosition)
        repeat(chapter.pageSize - 2) { factory.moveToNext(true) }
        assertTrue(factory.moveToNext(true))
        assertEquals(2, ReadBook.durChapterIndex)
        assertTrue(factory.curPage!!.text.startsWith("Chapter 2\n"))
        assertEquals(2, appDb.bookDao.get("b1")!!.durChapterIndex)
    }
}
