package com.solbeno.app.novel.read.page.delegate

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.animation.doOnEnd
import androidx.core.view.isInvisible
import com.solbeno.app.novel.read.page.ReadView
import kotlin.math.abs

/**
 * 翻页手势与动画。pageAnim：0 覆盖，1 滑动，2 仿真，3 滚动（上下），4 无动画
 */
class PageDelegate(private val readView: ReadView, val pageAnim: Int) {

    private val slop = ViewConfiguration.get(readView.context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var moved = false
    private var offset = 0f

    var isRunning = false
        private set

    private val vertical get() = pageAnim == 3

    fun onTouch(event: MotionEvent) {
        if (isRunning) return
        val curPage = readView.curPage
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startX
                val dy = event.y - startY
                if (!moved && (abs(dx) > slop || abs(dy) > slop)) {
                    moved = true
                    readView.cancelLongPress()
                }
                if (moved && pageAnim != 4) {
                    showBeneath((if (vertical) dy else dx) < 0)
                    offsetPages(if (vertical) dy else dx)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    readView.onTap(event.x, event.y)
                } else {
                    val d = if (vertical) event.y - startY else event.x - startX
                    if (d < 0) nextPage() else prevPage()
                }
            }
            MotionEvent.ACTION_CANCEL -> resetPage()
        }
    }

    fun nextPage() = turn(true)

    fun prevPage() = turn(false)

    private fun turn(next: Boolean) {
        val factory = readView.pageFactory
        if (!(if (next) factory.hasNext() else factory.hasPrev())) {
            resetPage()
            if (next) factory.moveToNext(true)
            return
        }
        if (pageAnim == 4) {
            readView.fillPage(next)
            resetPage()
            return
        }
        isRunning = true
        showBeneath(next)
        val distance = if (vertical) readView.height.toFloat() else readView.width.toFloat()
        ValueAnimator.ofFloat(offset, if (next) -distance else distance).setDuration(ANIM_DURATION).apply {
            addUpdateListener { offsetPages(it.animatedValue as Float) }
            doOnEnd {
                readView.fillPage(next)
                resetPage()
                this@PageDelegate.isRunning = false
            }
            start()
        }
    }

    /**
     * 当前页随手指或动画移动 [d]：覆盖与滚动只移当前页；滑动时露出的那页贴着它一起移；
     * 仿真时当前页绕书脊那一边翻起
     */
    private fun offsetPages(d: Float) {
        offset = d
        val curPage = readView.curPage
        val width = readView.width.toFloat()
        when (pageAnim) {
            1 -> {
                curPage.translationX = d
                readView.nextPage.translationX = d + width
                readView.prevPage.translationX = d - width
            }
            2 -> {
                curPage.pivotX = if (d < 0) 0f else width
                curPage.rotationY = 90f * d / width
            }
            3 -> curPage.translationY = d
            else -> curPage.translationX = d
        }
    }

    /** 翻向下一页时当前页下面露出下一页，翻回时露出上一页 */
    private fun showBeneath(next: Boolean) {
        readView.nextPage.isInvisible = !next
        readView.prevPage.isInvisible = next
    }

    private fun resetPage() {
        offset = 0f
        for (page in listOf(readView.curPage, readView.nextPage, readView.prevPage)) {
            page.translationX = 0f
            page.translationY = 0f
            page.rotationY = 0f
        }
    }

    private companion object {
        const val ANIM_DURATION = 300L
    }
}
