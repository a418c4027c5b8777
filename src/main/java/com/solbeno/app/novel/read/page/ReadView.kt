package com.solbeno.app.novel.read.page

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.TextPage
import com.solbeno.app.novel.read.page.delegate.PageDelegate
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.read.provider.TextPageFactory

/**
 * 阅读控件：上一页、当前页、下一页三层，点击分区与滑动翻页
 */
class ReadView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val callBack: CallBack
        get() = context as CallBack

    val pageFactory = TextPageFactory()
    var pageDelegate: PageDelegate? = null
        private set
    val prevPage = PageView(context)
    val curPage = PageView(context)
    val nextPage = PageView(context)
    val autoPager = AutoPager(this)
    private var readyNotified = false

    private val longPress = Runnable {
        if (curPage.selectText(downX, downY)) callBack.showTextActionMenu()
    }
    private var downX = 0f
    private var downY = 0f

    init {
        addView(nextPage)
        addView(prevPage)
        addView(curPage)
        prevPage.visibility = View.INVISIBLE
        pageDelegate = PageDelegate(this, ReadConfig2.pageAnim)
        upBg()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (ChapterProvider.upViewSize(w, h) && callBack.isBookReadable()) {
            ReadBook.loadContent(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!callBack.onPageTouch(event)) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                if (curPage.isTextSelected) {
                    curPage.cancelSelect()
                    callBack.hideCursors()
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> removeCallbacks(longPress)
        }
        if (curPage.isTextSelected) return true
        pageDelegate?.onTouch(event)
        return true
    }

    override fun cancelLongPress() {
        super.cancelLongPress()
        removeCallbacks(longPress)
    }

    /** 点击：业务按钮、划线，其余按左中右三区上一页、菜单、下一页 */
    fun onTap(x: Float, y: Float) {
        if (curPage.clickBusiness(x, y) || curPage.clickUnderline(x, y)) return
        val delegate = pageDelegate ?: return
        when {
            x < width / 3f -> if (ReadConfig2.clickLeftToNextPage) delegate.nextPage() else delegate.prevPage()
            x > width * 2 / 3f -> delegate.nextPage()
            else -> callBack.showMenuBar()
        }
    }

    /** 翻页完成后移动阅读位置并刷新三页 */
    fun fillPage(next: Boolean) {
        val moved = if (next) pageFactory.moveToNext(false) else pageFactory.moveToPrev(false)
        if (moved) upContent()
    }

    fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        curPage.setContent(pageFactory.curPage, true)
        nextPage.setContent(pageFactory.nextPage, false)
        prevPage.setContent(pageFactory.prevPage, false)
        if (pageFactory.curPage != null) {
            if (!readyNotified) {
                readyNotified = true
                callBack.onReadViewReady()
            }
            callBack.onPageShown()
        }
        callBack.onDrawComplete()
    }

    fun onLayoutPageCompleted(index: Int, page: TextPage) {
        if (page.chapterIndex == ReadBook.durChapterIndex && index == ReadBook.durPageIndex) {
            post { upContent() }
        }
    }

    fun upPageAnim(pageAnim: Int, upRecorder: Boolean) {
        if (pageDelegate?.pageAnim != pageAnim) pageDelegate = PageDelegate(this, pageAnim)
    }

    fun upPageState() {
        curPage.upBusinessView()
    }

    fun upStyle() {
        ChapterProvider.upStyle()
        curPage.refreshPage()
    }

    fun upBg() {
        setBackgroundColor(ReadConfig2.readBgColor)
        // 每页不透明：静止时只见当前页，翻页时只露出它下面的那一页
        arrayOf(prevPage, curPage, nextPage).forEach { it.setBackgroundColor(ReadConfig2.readBgColor) }
        ChapterProvider.upColor()
        curPage.refreshPage()
    }

    fun upInsets(top: Int, bottom: Int) {
        if (ChapterProvider.upInsets(top, bottom) && callBack.isBookReadable()) {
            ReadBook.loadContent(false)
        }
    }

    fun isAutoPage(): Boolean = autoPager.isRunning

    fun isPageTurning(): Boolean = pageDelegate?.isRunning == true

    fun isTextSelected(): Boolean = curPage.isTextSelected

    fun cancelSelect() {
        curPage.cancelSelect()
    }

    fun resumeReading() {
        if (ReadBook.curTextChapter != null) upContent()
    }

    fun release() {
        autoPager.stop()
        removeCallbacks(longPress)
    }

    interface CallBack {
        fun showMenuBar()
        fun onMenuHidden()
        fun onMenuRefreshRequest()
        fun stopAutoRead()
        fun onReadViewReady()
        fun onPageShown()
        fun onDrawComplete()
        fun isBookReadable(): Boolean
        fun getTopInset(): Int
        fun getBottomInset(): Int
        fun businessViewGetter(): (Int) -> View
        fun onBusinessClick(businessType: Int, textPage: TextPage)
        fun onPageTouch(event: MotionEvent): Boolean
        fun hideCursors()
        fun showTextActionMenu()
    }
}
