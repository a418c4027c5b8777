/*
 * Loads a book for the reader screen and hands it to ReadBook, using the stored copy when there is
 * one and the network otherwise. initData runs the whole flow inside execute, calling initBook,
 * which may call loadChapterList on a first open. On a first open only one page of chapters is
 * fetched in line, and the full chapter list is then fetched in the background. Loading, error and
 * timeout signals reach the screen only through the ViewCallback given to setCallback, so a
 * callback set later misses earlier signals.
 */
package com.solbeno.app.novel.read

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.ChapterItem
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.copyStatusFrom
import com.solbeno.app.novel.entity.toBook
import com.solbeno.app.novel.entity.toBookChapter
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.coroutine.Coroutine
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.utils.AppLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 阅读页ViewModel
 */
class ReadBookViewModel : BaseViewModel() {

    companion object {
        //默认分页大小
        const val DEFAULT_PAGE_SIZE = 10
    }

    //是否初始化完成
    private var initialized = false
    /**
     * Becomes true once initBook has handed the book to ReadBook, even if the chapter fetch then
     * fails.
     */
    val isInitialized get() = initialized

    //UI回调接口
    private var callback: ViewCallback? = null

    fun setCallback(cb: ViewCallback) {
        callback = cb
    }

    /**
     * 初始化数据
     * @param intent 包含bookId、chapterIndex、chapterPos等参数
     * @param success 初始化成功回调
     */
    fun initData(intent: Intent, success: (() -> Unit)? = null) {
        execute {
            //获取传入的书籍ID
            val bookId = intent.getStringExtra(IntentKeys.bookIdKey) ?: ""
            var book: Book? = appDb.bookDao.get(bookId)?.copy()
            if (book != null) {
                val dbBook = book
                // Runs as a child coroutine so the stored book opens without waiting for the
                // network; updates go to dbBook, the same object later passed to initBook.
                launch {
                    //更新最新书籍信息并保存
                    fetchBook(bookId)?.let { detailBook ->
                        val isLoadData = detailBook.totalChapterNum != dbBook.totalChapterNum
                        dbBook.copyStatusFrom(detailBook)
                        //更新书籍数据
                        dbBook.update()
                        if (isLoadData) {
                            AppLogger.d("开始异步拉取更新章节")
                            ReadBook.refreshChapters(viewModelScope, dbBook)
                        }
                    }
                }
            } else {
                //数据库中没有该书籍，从网络获取书籍信息
                callback?.onLoading()
                // A failed fetch leaves book null, which the check below turns into an error.
                book = fetchBook(bookId)?.let { bookFull ->
                    bookFull.toBook().apply {
                        //将书籍保存到数据库
                        update()
                    }
                }
            }

            // Throwing routes both failure paths to onError, which reports NO_BOOK_DETAIL.
            if (book == null) {
                throw IllegalStateException("book is null")
            }

            //设置初始章节
            if (intent.hasExtra(IntentKeys.chapterIndexKey)) {
                // The position is applied only together with an index; a missing position becomes
                // 0.
                book.durChapterIndex = intent.getIntExtra(IntentKeys.chapterIndexKey, 0)
                book.durChapterPos = intent.getIntExtra(IntentKeys.chapterPosKey, 0)
            }
            //初始化书籍
            initBook(book)
        }.onSuccess {
            success?.invoke()
        }.onError {
            callback?.onError("NO_BOOK_DETAIL")
            AppLogger.e("书籍加载失败", it)
        }.onFinally {
            // Runs after success and failure alike.
            ReadBook.saveReadState()
        }
    }

    /**
     * 获取书籍详情信息
     */
    private suspend fun fetchBook(bookId: String): WebBook? {
        return Api.fetchBookDetail(bookId)
    }


    /**
     * 初始化书籍阅读状态
     */
    private suspend fun initBook(book: Book) {
        // The same book already in ReadBook is updated and refreshed in place; a different book
        // replaces it and its pages are rebuilt below.
        val inBookshelf = ReadBook.curBook?.bookId == book.bookId
        if (inBookshelf) {
            ReadBook.updateBook(book)
            ReadBook.refreshBook(book.bookId)
        } else {
            ReadBook.replaceBook(book)
        }

        initialized = true

        // 如果章节列表为空，先拉取小量章节供用户查看，并异步拉取全部章节
        if (ReadBook.chapterSize == 0) {
            callback?.onLoading()
            AppLogger.d("章节数为0，首次打开，先拉取少量章节，异步拉取全部章节")

            // 第一批：拉取少量章节供用户查看
            val chapters = loadChapterList(book, 1, DEFAULT_PAGE_SIZE)

            if (chapters.isEmpty()) {
                callback?.onError("NO_CHAPTERS")
                // Returning here skips the timeout and the page setup.
                return
            }

            // 异步拉取全部章节（不受生命周期限制）
            AppLogger.d("开始异步拉取全部章节，不受生命周期限制")
            // MainScope is not tied to this ViewModel, so the full fetch goes on after the screen
            // closes.
            ReadBook.startFetchAllChapters(MainScope(), book)
        }

        //5s后通知超时
        ViewUtils.mainHandler.postDelayed({ callback?.onTimeout() }, 5000)

        //当前章节索引超出章节数时修正到最后一章
        if (ReadBook.durChapterIndex > ReadBook.chapterSize - 1) {
            // Clamps to the last chapter, e.g. index 12 with 10 chapters becomes 9.
            ReadBook.setChapterIndex(ReadBook.chapterSize - 1)
        }
        if (!inBookshelf) {
            //加载初始章节内容
            ReadBook.resetPages(true)
        } else {
            // Auto-load is on only when reading starts at position 0.
            ReadBook.setAutoLoad(book.durChapterPos == 0)
        }
    }

    /**
     * 拉取章节列表
     * @param pageIndex 页码
     * @param pageSize 每页数量
     * @return 拉取的章节列表
     */
    private suspend fun loadChapterList(
        book: Book,
        pageIndex: Int?,
        pageSize: Int?
    ): List<ChapterItem> {
        // A null response counts as empty, leaving the database and ReadBook unchanged.
        val chapters = Api.fetchChapterList(
            book.bookId,
            null,
            pageIndex,
            pageSize
        ) ?: emptyList()

        if (chapters.isNotEmpty()) {
            //清除旧数据
            appDb.chapterDao.deleteChapters(book.bookId)
            //转换数据
            val chapterList = chapters.map { item ->
                item.toBookChapter(book.bookId)
            }
            appDb.chapterDao.insertAll(chapterList)
            //确定章节之后才设置ReadBook中的章节数据
            ReadBook.setChapters(chapterList)
            // The size is the count fetched on this page, e.g. 10 on a first open.
            ReadBook.updateChapterSize(chapters.size)
        }
        return chapters
    }


    //打开指定章节
    fun openChapter(index: Int, durChapterPos: Int = 0, success: (() -> Unit)? = null) {
        ReadBook.openChapter(index, durChapterPos, success)
    }

    /**
     * onTimeout and onLoading default to doing nothing; onError gets either NO_BOOK_DETAIL or
     * NO_CHAPTERS.
     */
    interface ViewCallback {
        fun onTimeout() {}
        fun onLoading() {}
        fun onError(error: String)
    }

}
