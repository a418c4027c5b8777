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
import com.scwang.smart.refresh.layout.constant.RefreshState

class RefreshComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), p4.d, p4.c_2 {

    private val loadingView = LoadingView(context)
    private var noMoreData: Boolean? = null
    private val noMoreText = TextView(context)

    init {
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
            setTextColor(ViewUtils.getColor(R.color.color_99))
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

    override fun getSpinnerStyle(): q4.b_2 = q4.b_2.d

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {

    }

    override fun j(layout: p4.f_2, headerHeight: Int, extendHeight: Int) {

    }

    override fun a(layout: p4.f_2, success: Boolean): Int {
        loadingView.stopAnimations()
        return 0
    }

    override fun g(kernel: p4.e_2, height: Int, maxDragHeight: Int) {

    }

    override fun f() = false

    override fun c(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun e(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun b(noMoreData: Boolean): Boolean {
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

    override fun h(
        refreshLayout: p4.f_2, oldState: RefreshState, newState: RefreshState
    ) {
        when (newState) {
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

    override fun i(refreshLayout: p4.f_2, extendHeight: Int, maxDragHeight: Int) {

    }

    override fun k(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }
}
