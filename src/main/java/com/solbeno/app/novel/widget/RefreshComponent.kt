/*
 * Serves as both header and footer for a SmartRefreshLayout. It shows the bouncing LoadingView
 * while refreshing or loading, and a "no more" text once the list is exhausted. The two children
 * sit centered in a FrameLayout, with one visible at a time. setNoMoreData records the flag and
 * swaps them at once, and onStateChanged applies it again whenever a new pull begins. LoadingView
 * starts or stops its wave on every visibility change, so these swaps also drive the animation.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), RefreshHeader, RefreshFooter {

    private val loadingView = LoadingView(context)
    /**
     * Null until setNoMoreData is first called; onStateChanged treats null the same as false.
     */
    private var noMoreData: Boolean? = null
    private val noMoreText = TextView(context)

    init {
        // Reads the dot size in pixels from the dot_size attribute, falling back to 36, and
        // recycles the attributes right after.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RefreshComponent)
        loadingView.dotSize = styledAttributes
            .getDimensionPixelSize(R.styleable.RefreshComponent_dot_size, 36)
            .toFloat()
        styledAttributes.recycle()
        addView(
            loadingView, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        noMoreText.apply {
            setTextColor(ViewUtils.getCompatColor(R.color.color_99))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setText(R.string.list_no_more)
            visibility = GONE
        }
        addView(
            noMoreText, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    override fun getView(): View = this

    /**
     * Translate moves the component along with the pulled content, keeping its own height.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {

    }

    override fun onStartAnimator(layout: RefreshLayout, headerHeight: Int, extendHeight: Int) {

    }

    /**
     * Stops the dots but leaves the view visible; returning 0 asks the layout to finish with no
     * added delay.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        loadingView.stopAnimations()
        return 0
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun isSupportHorizontalDrag() = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    /**
     * Returning true tells the layout that this component handles the no-more-data display itself.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) {
            loadingView.visibility = GONE
            noMoreText.visibility = VISIBLE
        } else {
            loadingView.visibility = VISIBLE
            noMoreText.visibility = GONE
        }
        return true
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        when (newState) {
            // Only the start of a pull refreshes the display. Setting loadingView VISIBLE calls
            // its startAnimations, which restarts the wave that onFinish stopped.
            RefreshState.PullDownToRefresh, RefreshState.PullUpToLoad ->
                if (noMoreData == true) {
                    loadingView.visibility = GONE
                    noMoreText.visibility = VISIBLE
                } else {
                    loadingView.visibility = VISIBLE
                    noMoreText.visibility = GONE
                }

            else -> {
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, extendHeight: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }
}
