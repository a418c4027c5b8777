/*
 * Overlay for a ConstraintLayout that shows a loading indicator, an empty message with an optional
 * retry button, or nothing. Each public method sets `state` and then calls updateView, which
 * applies the visibility for that state, so `state` decides which children show. attachTo creates
 * an instance and constrains it to the parent. A new instance starts in the loading state.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.novel.binding.LoadingStateBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils

class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    companion object {
        private const val STATE_HIDE = 0
        private const val STATE_LOADING = 1
        private const val STATE_EMPTY = 2

        /**
         * Adds a new instance at full width and wrapped height, pinned to all four parent edges.
         * vBias places it in the leftover vertical space, and the default 0.4 sets it a little
         * above centre.
         */
        fun attachTo(viewGroup: ConstraintLayout, vBias: Float = 0.4f): StatusView {
            val context = viewGroup.context
            val statusView = StatusView(context)
            statusView.id = View.generateViewId()
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            params.topToTop = LayoutParams.PARENT_ID
            params.startToStart = LayoutParams.PARENT_ID
            params.endToEnd = LayoutParams.PARENT_ID
            params.bottomToBottom = LayoutParams.PARENT_ID
            params.verticalBias = vBias
            viewGroup.addView(statusView, params)
            return statusView
        }
    }

    private val binding: LoadingStateBinding

    private var retryListener: (() -> Unit)? = null

    var state = STATE_LOADING
        private set

    init {
        View.inflate(context, R.layout.layout_status_view, this)
        binding = LoadingStateBinding.bind(this)

        // The wrapped height never drops below 360dp, even when only the spinner shows.
        minHeight = ViewUtils.dpToPx(360)
        updateView()
    }

    fun hide() {
        state = STATE_HIDE
        updateView()
    }

    /**
     * Every call replaces retryListener, so calling without one hides a retry button left over
     * from an earlier call.
     */
    fun showEmpty(
        emptyTips: Int = R.string.empty_no_data_tips,
        emptyIcon: Int = R.drawable.empty,
        retryBtn: Int = R.string.retry,
        retryListener: (() -> Unit)? = null
    ) {
        state = STATE_EMPTY
        binding.tips.setText(emptyTips)
        binding.icon.setImageResource(emptyIcon)
        binding.button.setText(retryBtn)
        this.retryListener = retryListener
        updateView()
    }

    fun isLoading(): Boolean {
        return state == STATE_LOADING
    }

    fun showLoading() {
        state = STATE_LOADING
        updateView()
    }

    private fun updateView() {
        when (state) {
            STATE_LOADING -> {
                visibility = View.VISIBLE
                binding.loading.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
                binding.tips.visibility = View.GONE
                binding.button.visibility = View.GONE
            }
            STATE_EMPTY -> {
                visibility = View.VISIBLE
                binding.loading.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                binding.tips.visibility = View.VISIBLE
                // The button shows only when a listener exists; onRetryClick reads retryListener
                // at click time, so it runs the latest one.
                binding.button.isVisible = retryListener != null
                binding.button.setOnClickListener(::onRetryClick)
            }
            else -> {
                // hidden
                visibility = View.GONE
                // The spinner is hidden explicitly; icon, tips and button go with the whole view
                // and are reset by the next state.
                binding.loading.visibility = View.GONE
            }
        }
    }

    private fun onRetryClick(view: View) {
        retryListener?.invoke()
    }

}
