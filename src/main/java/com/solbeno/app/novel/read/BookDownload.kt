package com.solbeno.app.novel.read

import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.setDownloaded
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.read.utils.AppLogger
import com.solbeno.app.novel.utils.ReadStateBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 整本书下载到本地：逐章拉取可读章节的正文存入缓存，进度交给监听者
 */
object BookDownload {

    private val scope = MainScope()
    private val jobs = hashMapOf<String, Job>()
    private val listeners = hashMapOf<String, ReadStateBase>()

    fun isDownloading(bookId: String): Boolean = jobs[bookId]?.isActive == true

    fun cancelDownload(bookId: String) {
        jobs.remove(bookId)?.cancel()
    }

    /** 监听者以 title 作为书籍 id */
    fun addListener(listener: ReadStateBase) {
        listeners[listener.title] = listener
    }

    fun removeListener(bookId: String) {
        listeners.remove(bookId)
    }

    fun download(book: Book) {
        if (isDownloading(book.bookId)) return
        jobs[book.bookId] = scope.launch {
            val chapters = withContext(Dispatchers.IO) { appDb.chapterDao.getChapters(book.bookId) }
                .filter { it.isReadable() }
            chapters.forEachIndexed { index, chapter ->
                withContext(Dispatchers.IO) {
                    if (!BookHelp.hasContent(book, chapter)) {
                        runCatching {
                            Api.fetchChapterContent(chapter.chapterId)?.url
                                ?.let { BookHelp.getContent(it) }
                                ?.let { BookHelp.saveContent(book, chapter, it) }
                        }.onFailure { AppLogger.e("下载章节失败 ${chapter.chapterId}", it) }
                    }
                    if (BookHelp.hasContent(book, chapter) && !chapter.isDownload) {
                        chapter.isDownload = true
                        appDb.chapterDao.update(chapter)
                    }
                }
                listeners[book.bookId]?.apply {
                    progress = (index + 1f) / chapters.size
                    update()
                }
            }
            val saved = withContext(Dispatchers.IO) { appDb.chapterDao.countDownloaded(book.bookId) > 0 }
            book.setDownloaded(saved)
            withContext(Dispatchers.IO) { book.update() }
            jobs.remove(book.bookId)
            listeners[book.bookId]?.apply {
                enabled = true
                progress = 1f
                update()
            }
        }
    }
}
