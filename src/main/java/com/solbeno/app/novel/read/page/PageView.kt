package com.solbeno.app.novel.read.page

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solbeno.app.novel.read.entities.TextPage

/**
 * 一页：文字层加上封面、未解锁、出错等业务视图
 */
class PageView(context: Context) : FrameLayout(context) {

    private val contentTextView = ContentTextView(context)
    private var businessView: View? = null
    var textPage: TextPage? = null
        private set

    init {
        addView(contentTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val callBack: ReadView.CallBack
        get() = context as ReadView.CallBack

    fun setContent(page: TextPage?, withBusinessView: Boolean) {
        textPage = page
        contentTextView.setContent(page)
        upBusinessView(withBusinessView)
    }

    fun upBusinessView(show: Boolean = true) {
        val type = textPage?.businessType ?: -1
        val view = if (show && type != -1) callBack.businessViewGetter().invoke(type) else null
        if (view === businessView) {
            (view as? ClickTarget)?.applyTheme()
            return
        }
        businessView?.let {
            (it as? ClickTarget)?.onDetach()
            removeView(it)
        }
        businessView = view
        view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        (view as? ClickTarget)?.applyTheme()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** 点在业务视图的可点区域上 */
    fun clickBusiness(x: Float, y: Float): Boolean {
        val target = businessView as? ClickTarget ?: return false
        val page = textPage ?: return false
        if (!target.getClickRectF().contains(x, y)) return false
        callBack.onBusinessClick(target.getBusinessType(), page)
        return true
    }

    fun clickUnderline(x: Float, y: Float) = contentTextView.clickUnderline(x, y)

    fun selectText(x: Float, y: Float) = contentTextView.selectText(x, y)

    val isTextSelected: Boolean
        get() = contentTextView.isTextSelected

    val selectText: String
        get() = contentTextView.selectedText

    val selectedPosition: Int
        get() = contentTextView.selectedPosition

    val reverseStartCursor: Boolean
        get() = contentTextView.reverseStartCursor

    val reverseEndCursor: Boolean
        get() = contentTextView.reverseEndCursor

    fun selectStartMove(x: Float, y: Float) = contentTextView.selectStartMove(x, y)

    fun selectEndMove(x: Float, y: Float) = contentTextView.selectEndMove(x, y)

    fun finishSelect() = contentTextView.finishSelect()

    fun cancelSelect() = contentTextView.cancelSelect()

    fun refreshPage() = contentTextView.invalidate()
}
