package com.solbeno.app.novel.read.page.delegate

import android.view.MotionEvent
import android.view.ViewConfiguration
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
                    if (vertical) curPage.translationY = dy else curPage.translationX = dx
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
        val curPage = readView.curPage
        val distance = if (vertical) readView.height.toFloat() else readView.width.toFloat()
        val target = if (next) -distance else distance
        val animator = curPage.animate().setDuration(ANIM_DURATION).withEndAction {
            readView.fillPage(next)
            resetPage()
            isRunning = false
        }
        if (vertical) animator.translationY(target) else animator.translationX(target)
        animator.start()
    }

    /** 翻向下一页时当前页下面露出下一页，翻回时露出上一页 */
    private fun showBeneath(next: Boolean) {
        readView.nextPage.isInvisible = !next
        readView.prevPage.isInvisible = next
    }

    private fun resetPage() {
        readView.curPage.translationX = 0f
        readView.curPage.translationY = 0f
    }

    private companion object {
        const val ANIM_DURATION = 300L
    }
}
