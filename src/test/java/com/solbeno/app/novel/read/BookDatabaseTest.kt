package com.solbeno.app.novel.read

import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookDatabaseTest {
    @Test
    fun bookAddedToShelfIsReadBack() = runBlocking {
        Book(bookId = "b1", bookName = "One", inShelf = true, durChapterIndex = 3).update()
        Book(bookId = "b2", bookName = "Two").update()
        val shelf = appDb.bookDao.getBooksInShelf().first()
        assertEquals(listOf("b1"), shelf.map { it.bookId })
        assertEquals(3, appDb.bookDao.get("b1")!!.durChapterIndex)
    }
}
