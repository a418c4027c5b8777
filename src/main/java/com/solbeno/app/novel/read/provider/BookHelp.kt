package com.solbeno.app.novel.read.provider

import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 章节正文的下载与本地缓存
 */
object BookHelp {

    private val client by lazy { OkHttpClient() }

    private val cacheDir: File
        get() = File(AppHolder.instance.filesDir, "book_cache")

    private fun bookDir(bookId: String) = File(cacheDir, bookId)

    private fun chapterFile(book: Book, chapter: BookChapter) = File(bookDir(book.bookId), "${chapter.chapterId}.txt")

    /** 从正文地址下载章节文字 */
    suspend fun getContent(url: String): String? = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    }

    fun hasContent(book: Book, chapter: BookChapter): Boolean = chapterFile(book, chapter).exists()

    fun getChapterContent(book: Book, chapter: BookChapter): String? =
        chapterFile(book, chapter).takeIf { it.exists() }?.readText()

    fun saveContent(book: Book, chapter: BookChapter, content: String) {
        val file = chapterFile(book, chapter)
        file.parentFile?.mkdirs()
        file.writeText(content)
    }

    fun deleteBookCache(book: Book) {
        bookDir(book.bookId).deleteRecursively()
    }
}
