/*
 * Fills a RecyclerView with exactly one full-width StatusView that shows an empty-state message,
 * icon and retry button. All content is applied once, when the view is created from the
 * constructor values, so binding has nothing to do. The row height is totalHeight, or 360 dp when
 * none is given.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.widget.StatusView

class EmptyStateAdapter(
    private val emptyTips: Int =
        R.string.empty_no_data_tips,
    private val emptyIcon: Int =
        R.drawable.empty,
    private val retryBtn: Int =
        R.string.tap_to_retry,
    private val totalHeight: Int? = null,
    private val retryListener: (() -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        StatusView(parent.context)
            .apply {
                layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        totalHeight ?: ViewUtils.dpToPx(360),
                    )
                showEmpty(
                    emptyTips,
                    emptyIcon,
                    retryBtn,
                    retryListener,
                )
            }.let(::EmptyStateViewHolder)

    /**
     * The adapter always reports one row: the status view.
     */
    override fun getItemCount(): Int = 1

    /**
     * Left empty because the view was fully set up in onCreateViewHolder and holds no per-position
     * data.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
    }

    class EmptyStateViewHolder(
        view: StatusView,
    ) : RecyclerView.ViewHolder(view)
}
