package com.solbeno.app.novel.read

import com.solbeno.app.novel.entity.toBookChapter
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.entities.Record
import com.solbeno.app.novel.read.entities.TextChapter
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.read.provider.BookTextCache
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.read.provider.TextLayoutListener
import com.solbeno.app.novel.read.utils.AppLogger
import com.solbeno.app.novel.ui.viewmodel.Data
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 正在阅读的书：章节列表、阅读位置、前中后三章的排版，以及进度保存
 */
object ReadBook {

    var book: Book? = null
        private set
    val curBook: Book?
        get() = book
    val chapterList = mutableListOf<BookChapter>()
    var chapterSize = 0
        private set
    var durChapterIndex = 0
        private set
    var durChapterPos = 0
        private set
    var prevTextChapter: TextChapter? = null
        private set
    var curTextChapter: TextChapter? = null
        private set
    var nextTextChapter: TextChapter? = null
        private set

    private var callBack: CallBack? = null
    private var loadTip: String? = null
    private var readStartTime = System.currentTimeMillis()
    private val realTime = MutableStateFlow(ReadConfig2.dailyReadTime)
    private val scope = MainScope()

    val durPageIndex: Int
        get() = curTextChapter?.getPageIndexByCharIndex(durChapterPos) ?: 0

    val curChapterName: String?
        get() = curChapter()?.title
    val chapterTitle: String?
        get() = curChapterName

    fun curBook(): Book? = book
    fun chapterList(): List<BookChapter> = chapterList
    fun chapterSize(): Int = chapterSize
    fun durChapterIndex(): Int = durChapterIndex
    fun curChapter(): BookChapter? = chapterList.getOrNull(durChapterIndex)

    fun register(cb: CallBack) {
        callBack = cb
    }

    fun unregister(cb: CallBack) {
        if (callBack === cb) callBack = null
    }

    fun setLoadTip(tip: String?) {
        loadTip = tip
    }

    fun setReadStartTime(ms: Long) {
        readStartTime = ms
    }

    /** 今日阅读时长（毫秒） */
    fun getRealTime(): Flow<Long> = realTime

    fun reset() {
        book = null
        chapterList.clear()
        chapterSize = 0
        durChapterIndex = 0
        durChapterPos = 0
        clearTextChapter()
    }

    private fun clearTextChapter() {
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
    }

    /** 换一本书 */
    fun replaceBook(book: Book) {
        reset()
        updateBook(book)
        setChapters(appDb.chapterDao.getChapters(book.bookId).sortedBy { it.index })
    }

    /** 同一本书更新书籍信息与阅读位置 */
    fun updateBook(book: Book) {
        this.book = book
        durChapterIndex = book.durChapterIndex
        durChapterPos = book.durChapterPos
    }

    fun setChapters(list: List<BookChapter>) {
        chapterList.clear()
        chapterList.addAll(list)
        chapterSize = chapterList.size
    }

    fun updateChapterSize(n: Int) {
        chapterSize = n
    }

    fun setChapterIndex(i: Int) {
        durChapterIndex = i.coerceAtLeast(0)
    }

    fun setAutoLoad(b: Boolean) {
        if (b || curTextChapter == null) loadContent(true)
    }

    /** 目录更新后重新读取章节列表 */
    fun refreshBook(bookId: String) {
        if (book?.bookId != bookId) return
        setChapters(appDb.chapterDao.getChapters(bookId).sortedBy { it.index })
    }

    fun refreshChapters(scope: CoroutineScope, book: Book) {
        startFetchAllChapters(scope, book)
    }

    /** 分页拉取全部章节，存库后替换章节列表 */
    fun startFetchAllChapters(scope: CoroutineScope, book: Book) {
        scope.launch(Dispatchers.IO) {
            val all = arrayListOf<BookChapter>()
            var pageIndex = 1
            while (true) {
                val items = Api.fetchChapterList(book.bookId, null, pageIndex, FETCH_PAGE_SIZE) ?: break
                all.addAll(items.map { it.toBookChapter(book.bookId) })
                if (items.size < FETCH_PAGE_SIZE) break
                pageIndex++
            }
            if (all.isEmpty()) return@launch
            appDb.chapterDao.insertAll(all)
            AppLogger.d("章节拉取完成 ${all.size}")
            withContext(Dispatchers.Main) {
                if (this@ReadBook.book?.bookId == book.bookId) {
                    setChapters(appDb.chapterDao.getChapters(book.bookId).sortedBy { it.index })
                    if (curTextChapter == null) loadContent(true)
                }
            }
        }
    }

    fun resetPages(b: Boolean) {
        clearTextChapter()
        loadContent(b)
    }

    /** 重新加载并排版前中后三章 */
    fun loadContent(resetPageOffset: Boolean) {
        loadContent(durChapterIndex, 0, resetPageOffset)
        loadContent(durChapterIndex + 1, 1, resetPageOffset)
        loadContent(durChapterIndex - 1, -1, resetPageOffset)
    }

    private fun loadContent(index: Int, relativePosition: Int, resetPageOffset: Boolean, success: (() -> Unit)? = null) {
        val book = book ?: return
        val chapter = chapterList.getOrNull(index) ?: return
        scope.launch {
            val textChapter = withContext(Dispatchers.IO) { layoutChapter(book, chapter) }
            if (book !== this@ReadBook.book || index - durChapterIndex != relativePosition) return@launch
            when (relativePosition) {
                0 -> curTextChapter = textChapter
                1 -> nextTextChapter = textChapter
                else -> prevTextChapter = textChapter
            }
            callBack?.onChapterReady(relativePosition, resetPageOffset, success)
            if (relativePosition == 0) {
                callBack?.onPageSwitched()
                if (!chapter.isReadable()) callBack?.onChapterProgressChangedNotify(index)
            }
        }
    }

    private suspend fun layoutChapter(book: Book, chapter: BookChapter): TextChapter {
        if (!chapter.isReadable()) {
            return ChapterProvider.getTextChapter(chapter, null, chapterSize, 2, callBack)
        }
        val content = BookHelp.getChapterContent(book, chapter) ?: runCatching {
            val url = Api.fetchChapterContent(chapter.chapterId)?.url
            url?.let { BookHelp.getContent(it) }?.also { BookHelp.saveContent(book, chapter, it) }
        }.onFailure { AppLogger.e("章节加载失败", it) }.getOrNull()
            ?: return ChapterProvider.getTextChapter(chapter, null, chapterSize, 3, callBack)
        val chapterText = BookTextCache.forBook(book).formatContent(book, chapter, content)
        return ChapterProvider.getTextChapter(chapter, chapterText, chapterSize, -1, callBack).apply {
            pageBookmarks.addAll(appDb.bookmarkDao.getChapterMarksType1(book.bookId, chapter.index))
            underlines.addAll(appDb.bookmarkDao.getChapterMarksType2(book.bookId, chapter.index))
        }
    }

    fun openChapter(index: Int, durChapterPos: Int = 0, success: (() -> Unit)? = null) {
        if (index !in 0 until chapterSize) return
        durChapterIndex = index
        this.durChapterPos = durChapterPos
        clearTextChapter()
        saveRead()
        loadContent(durChapterIndex, 0, true, success)
        loadContent(durChapterIndex + 1, 1, true)
        loadContent(durChapterIndex - 1, -1, true)
    }

    /** 翻到本章第 index 页 */
    fun setPageIndex(index: Int) {
        durChapterPos = curTextChapter?.getReadLength(index) ?: 0
        saveRead()
        callBack?.onPageSwitched()
    }

    fun moveToNextChapter(upContent: Boolean): Boolean {
        if (durChapterIndex >= chapterSize - 1) {
            callBack?.openReadEnd()
            return false
        }
        durChapterIndex++
        durChapterPos = 0
        prevTextChapter = curTextChapter
        curTextChapter = nextTextChapter
        nextTextChapter = null
        if (curTextChapter == null) {
            loadContent(durChapterIndex, 0, upContent)
        } else if (upContent) {
            callBack?.onChapterReady(0, true, null)
        }
        loadContent(durChapterIndex + 1, 1, false)
        saveRead()
        callBack?.onPageSwitched()
        curChapter()?.takeIf { !it.isReadable() }?.let { callBack?.onChapterProgressChangedNotify(it.index) }
        return true
    }

    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (durChapterIndex <= 0) return false
        durChapterIndex--
        nextTextChapter = curTextChapter
        curTextChapter = prevTextChapter
        prevTextChapter = null
        durChapterPos = curTextChapter?.let { if (toLast) it.getReadLength(it.pageSize - 1) else 0 } ?: 0
        if (curTextChapter == null) {
            loadContent(durChapterIndex, 0, upContent)
        } else if (upContent) {
            callBack?.onChapterReady(0, true, null)
        }
        loadContent(durChapterIndex - 1, -1, false)
        saveRead()
        callBack?.onPageSwitched()
        return true
    }

    fun prevChapter(autoPage: Boolean, animate: Boolean) {
        moveToPrevChapter(upContent = true, toLast = false)
    }

    fun nextChapter(autoPage: Boolean) {
        moveToNextChapter(upContent = true)
    }

    /** 从封面页翻到正文 */
    fun startReading() {
        if (durChapterIndex != 0 || durPageIndex != 0) return
        setPageIndex(1)
        callBack?.onChapterReady(0, true, null)
    }

    fun refreshContent() {
        callBack?.onChapterReady(0, false, null)
    }

    fun upProgress() {
        callBack?.onPageSwitched()
    }

    /** 用金币解锁一章，成功后重新加载 */
    fun unlockChapter(chapterIndex: Int) {
        val book = book ?: return
        val chapter = chapterList.getOrNull(chapterIndex) ?: return
        scope.launch {
            val user = runCatching { Api.unlockChapters(book.bookId, listOf(chapter.chapterId)) }
                .onFailure { AppLogger.e("解锁失败", it) }.getOrNull() ?: return@launch
            AppLogger.d("解锁成功 ${chapter.chapterId} 余额 ${user.goldCoin}")
            Data.addCoins(user.goldCoin)
            chapter.isLocked = false
            withContext(Dispatchers.IO) { appDb.chapterDao.update(chapter) }
            loadContent(false)
        }
    }

    /** 保存阅读位置 */
    fun saveReadState() {
        val book = book ?: return
        book.durChapterIndex = durChapterIndex
        book.durChapterPos = durChapterPos
        book.durChapterTitle = curChapterName
        book.durChapterTime = System.currentTimeMillis()
        book.update()
    }

    /** 保存阅读位置并累计阅读时长 */
    fun saveRead() {
        val book = book ?: return
        saveReadState()
        val now = System.currentTimeMillis()
        val readTime = (now - readStartTime).coerceAtLeast(0)
        readStartTime = now
        if (!isSameDay(ReadConfig2.readStopTime, now)) ReadConfig2.dailyReadTime = 0
        ReadConfig2.dailyReadTime += readTime
        ReadConfig2.totalReadTime += readTime
        ReadConfig2.readStopTime = now
        realTime.value = ReadConfig2.dailyReadTime
        val recordTime = appDb.recordDao.getReadTime(book.bookId)
        appDb.recordDao.insert(Record(book.bookId, book.bookName, book.coverUrl, recordTime + readTime, now))
    }

    private fun isSameDay(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    private const val FETCH_PAGE_SIZE = 200

    interface CallBack : TextLayoutListener {
        fun onChapterReady(relativePosition: Int, resetPageOffset: Boolean, success: (() -> Unit)?)
        suspend fun updateContentAndWait(relativePosition: Int, resetPageOffset: Boolean, success: (() -> Unit)?)
        fun onPageSwitched()
        fun onPageAnimChanged(pageAnim: Int = ReadConfig2.pageAnim, upRecorder: Boolean = false)
        fun onChapterProgressChangedNotify(chapterIndex: Int)
        fun openReadEnd()
    }
}
