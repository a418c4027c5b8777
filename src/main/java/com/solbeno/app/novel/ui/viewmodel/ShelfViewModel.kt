/*
 * Holds the bookshelf screen's state as read-only StateFlows: shelf books, recommended web books
 * and reading records. initShelf collects the shelf query from appDb, rebuilds the id list that
 * containsBook and containsAnyBook read, publishes the books, then calls updateBookStatus.
 * updateBookStatus checks qualifying books one by one on the IO dispatcher. For each book whose
 * chapter count differs from the server, it appends the newer chapters and writes the changed
 * books back through bookDao. checkedBookIds and isUpdating carry over between calls, so repeated
 * triggers skip books already checked and are dropped while a check is running.
 */
package com.solbeno.app.novel.ui.viewmodel

import androidx.lifecycle.viewModelScope

import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.toBookChapter
import com.solbeno.app.novel.entity.copyStatusFrom
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.setVisible
import com.solbeno.app.novel.read.entities.Record
import com.solbeno.app.novel.utils.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import androidx.lifecycle.ViewModel

class ShelfViewModel : ViewModel() {

    // 数据
    private val booksState = MutableStateFlow<List<Book>?>(null)
    /**
     * Null until the first shelf emission, which separates "not loaded" from an empty shelf.
     */
    val books = booksState.asStateFlow()
    //记录书架bookId,后续用来判断书籍是否已经在书架
    private val shelfBookIds: MutableList<String> = mutableListOf()

    /**
     * Ids already checked in this ViewModel's lifetime; only updateBookStatus(true) clears it.
     */
    private val checkedBookIds: MutableList<String> = mutableListOf()
    private val webBooksState = MutableStateFlow<List<WebBook>?>(null)
    val webBooks = webBooksState.asStateFlow()

    private val historyState = MutableStateFlow<List<Record>?>(null)
    val history = historyState.asStateFlow()

    //===============方法============
    //获取阅读记录
    fun initHistory(){
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, replacing the record list on every database
            // emission.
            appDb.recordDao.getAllRecords().collect {
                historyState.value = it
            }
        }
    }

    private var shelfJob: Job? = null

    fun initShelf() {
        // 取消旧任务
        shelfJob?.cancel()

        shelfJob = viewModelScope.launch {
            // The sort setting is read once per launch, so a changed
            // AppSettings.shelfSortTypeIndex applies only when initShelf runs again and replaces
            // the old collector.
            val flow =
                if (AppSettings.shelfSortTypeIndex == IntentKeys.directionEnd) {
                    appDb.bookDao.getBooksInShelfByModifyTime()
                } else {
                    appDb.bookDao.getBooksInShelf()
                }

            flow.collectLatest {
                val newBooks = ArrayList<Book>()
                val newShelfBookIds = ArrayList<String>()
                for (it in it) {
                    //书籍id
                    newShelfBookIds.add(it.bookId)
                    newBooks.add(it)
                }
                //书籍id列表
                shelfBookIds.clear()
                // The id list is replaced before the books are published, so containsBook matches
                // the list the UI is about to show.
                shelfBookIds.addAll(newShelfBookIds)
                // 原子更新
                booksState.update {
                    newBooks
                }
                // 书架数据变化后，触发一次更新检查
                updateBookStatus(false)
            }
        }
    }

    //判断是否已经在书架了
    // 单个：已添加为 true（禁用）；未添加为 false（可点）
    fun containsBook(bookId: String): Boolean {
        return shelfBookIds.contains(bookId)
    }

    // 批量：列表中只要有一个不在书架就返回 true；全部已在书架才返回 false
    fun containsAnyBook(bookIds: List<String>): Boolean {
        // Example: ids [a, b] with only a on the shelf gives true; an empty list gives false.
        return bookIds.any { !shelfBookIds.contains(it) }
    }

    //推荐页面
    fun loadRecommend() {
        viewModelScope.launch {
            val localBooks = Api.fetchShelfGuessLike()
            // A null Api result becomes an empty list, so the UI sees "loaded, nothing found"
            // rather than the initial null.
            webBooksState.value =localBooks ?:emptyList()
        }
    }

    /**
     * Set before the coroutine starts and cleared at its end; calls made meanwhile return at once
     * and are not queued.
     */
    private var isUpdating = false

    //检查书籍更新
    fun updateBookStatus(updateAll: Boolean) {
        if (isUpdating) return

        if (updateAll) {
            // Clearing makes every qualifying book eligible for a check again.
            checkedBookIds.clear()
        }

        val booksSnapshot = booksState.value

        // Keeps only books whose endStatus equals IntentKeys.alignStart and that are unchecked; a
        // null snapshot or no matches returns before isUpdating is set.
        val needUpdateBooks = booksSnapshot
            ?.filter { book ->
                book.endStatus == IntentKeys.alignStart && !checkedBookIds.contains(book.bookId)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: return

        isUpdating = true
        val updateBooks = ArrayList<Book>()
        viewModelScope.launch(Dispatchers.IO) {
            // copies: the listed books stay as stored, so the shelf sees the update as a change
            for (localNovel in needUpdateBooks.map { it.copy() }) {
                LogUtils.log("Shelf 检查更新：" + localNovel.bookName)
                val webBook = Api.fetchBookDetail(localNovel.bookId)
                //有更新
                if (webBook != null && webBook.totalChapterNum != localNovel.totalChapterNum) {
                    LogUtils.log("Shelf " + localNovel.bookName + " 有更新")
                    localNovel.copyStatusFrom(webBook)
                    localNovel.setVisible(true)
                    updateBooks.add(localNovel)

                    // 服务端更新：用 fetchChapterList + insertAll
                    LogUtils.log("Shelf " + localNovel.bookName + " 拉取最新章节")
                    // Passes the last stored chapter id, or null when none is stored, as the point
                    // to fetch from.
                    val newChapters = Api.fetchChapterList(
                        localNovel.bookId,
                        appDb.chapterDao.getLastChapter(localNovel.bookId)?.chapterId
                    )
                    if (!newChapters.isNullOrEmpty()) {
                        appDb.chapterDao.insertAll(newChapters.map {
                            it.toBookChapter(localNovel.bookId) })
                    }
                } else {
                    LogUtils.log("Shelf " + localNovel.bookName + " 无更新")
                }
                // Marked as checked whether or not an update was found, so later automatic checks
                // skip it.
                checkedBookIds.add(localNovel.bookId)
                delay(100)
            }
            if (updateBooks.isNotEmpty()) {
                // All changed books go in one bookDao.update call; nothing is written when none
                // changed.
                appDb.bookDao.update(*updateBooks.toTypedArray())
            }
            // Cleared only after the write, so the next check cannot start before this one has
            // saved.
            isUpdating = false
        }
    }

}
