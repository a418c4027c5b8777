/*
 * Draws a dark pull header for the smart refresh layout library, with a bookmark icon at the top
 * right and a hint line at the bottom right. Refresh state changes reach onStateChanged, which switches the
 * hint between pull and release wording and flips its arrow. The delete flag picks add or delete
 * text. setIconVisible links the two, because hiding the icon turns on delete mode. The remaining
 * callbacks are empty or return fixed values.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.scwang.smart.refresh.layout.constant.RefreshState

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class BookmarkHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(
    context, attrs
), RefreshHeader {


    private val imageView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.bookmark_ele)
        }
    }

    private val tip by lazy {
        TextView(context).apply {
            setText(R.string.pull_to_add_bookmark)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(Color.parseColor("#BBBBBB"))
            gravity = Gravity.CENTER
            compoundDrawablePadding = ViewUtils.dpToPx(3)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down3, 0, 0, 0)
        }
    }

    /**
     * Read by both setDelete and onStateChanged. It stays false until setDelete or setIconVisible changes it.
     */
    private var delete = false
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        // None leaves the hint as it was. Every state from ReleaseToRefresh through RefreshFinish
        // shows release wording with an up arrow.
        when (newState) {
            RefreshState.None -> {

            }

            RefreshState.ReleaseToRefresh, RefreshState.RefreshReleased, RefreshState.Refreshing, RefreshState.RefreshFinish -> {
                tip.setText(if (delete) R.string.release_to_delete_bookmark else R.string.release_to_add_bookmark)
                tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up3, 0, 0, 0)
            }

            // A drag that has not reached release shows pull wording with a down arrow.
            RefreshState.PullDownToRefresh -> {
                tip.setText(if (delete) R.string.pull_to_delete_bookmark else R.string.pull_to_add_bookmark)
                tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down3, 0, 0, 0)
            }

            else -> {}
        }
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    init {
        setBackgroundColor(Color.parseColor("#222222"))
        addView(imageView, LayoutParams(ViewUtils.dpToPx(15), ViewUtils.dpToPx(65)).apply {
            topToTop = 0
            rightToRight = LayoutParams.PARENT_ID
            rightMargin = ViewUtils.dpToPx(5)
        })


        // The 35 dp right margin keeps the hint to the left of the 15 dp icon, which sits 5 dp
        // from the edge.
        addView(tip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = 0
            rightToRight = LayoutParams.PARENT_ID
            rightMargin = ViewUtils.dpToPx(35)
            bottomMargin = ViewUtils.dpToPx(3)
        })
    }

    /**
     * Sets pull wording at once, whatever state the header is in, and leaves the arrow drawable
     * unchanged.
     */
    fun setDelete(delete: Boolean) {
        this.delete = delete
        tip.setText(if (this.delete) R.string.pull_to_delete_bookmark else R.string.pull_to_add_bookmark)
    }

    fun setIconVisible(visible: Boolean) {
        imageView.visibility = if (visible) View.VISIBLE else View.GONE
        // A hidden icon means delete mode, and a visible one means add mode.
        setDelete(!visible)
    }

    fun setColorFilter(color: Int) {
        imageView.setColorFilter(color)
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}


    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }


    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
