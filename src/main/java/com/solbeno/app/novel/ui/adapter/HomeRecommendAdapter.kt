/*
 * Shows recommended books as one row of side-by-side cover cards, plus a change control that
 * notifies the owner. The owner pushes books through setItems, which replaces the list and rebinds
 * the single row. onBindViewHolder then hides the row when the list is empty and rebuilds one card
 * per book. Tapping a card opens the reader with the constructor's `from` value.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import app.novel.binding.BookVLayoutBinding
import app.novel.binding.HomeRecommendBinding
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.utils.BookGridUtils

class HomeRecommendAdapter(private val from: String, private val onChangeCallback: () -> Unit) :
    SelectableListAdapter<HomeRecommendBinding, WebBook>() {

    override fun setItems(list: List<WebBook>) {
        items.clear()
        items.addAll(list)
        // Because the adapter always has exactly one row, refreshing position 0 is enough to
        // redraw every card.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<HomeRecommendBinding> {
        val viewBinding =
            HomeRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BaseViewHolderWithBinding(viewBinding)
    }

    private fun onItemClick(book: WebBook, view: View) {
        AppUtils.openReadFromWebBook(
            ViewUtils.findContext(view),
            book,
            from = from
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<HomeRecommendBinding>,
        position: Int
    ) {
        setItemVisible(holder, items.isNotEmpty())
        val binding = holder.binding
        // The block given for the change text and icon logs an event and spins the icon half a
        // turn in 300 ms. onChangeCallback runs only when the spin ends, so the owner is notified
        // after the animation.
        ViewUtils.forEachView(arrayOf(binding.change, binding.changeIcon)) {
            EventReporter.onBehaviorEvent("library_featured_change_click")
            binding.changeIcon.animate()
                .rotationBy(180f)
                .setDuration(300)
                .withEndAction {
                    onChangeCallback()
                }
                .start()
        }

        // Cards are rebuilt from scratch on each bind, so clearing first keeps old cards from
        // piling up.
        binding.recommendLayout.removeAllViews()
        items.forEachIndexed { index, it ->
            val recommendBinding =
                BookVLayoutBinding.inflate(LayoutInflater.from(binding.root.context), binding.recommendLayout, false)
            recommendBinding.root.setOnClickListener { view ->
                onItemClick(it, view)
            }
            val rootPadding = ViewUtils.dpToPx(12)
            val layoutParams = recommendBinding.cover.layoutParams as ConstraintLayout.LayoutParams
            // Cover width comes from BookGridUtils for four per row, with 12dp and 20dp spacing
            // arguments. The card and its label share this width.
            layoutParams.width =
                BookGridUtils.calcItemWidth(4, rootPadding, ViewUtils.dpToPx(20))
            recommendBinding.cover.layoutParams = layoutParams
            ViewUtils.loadImage(recommendBinding.cover, it.coverUrl)
            recommendBinding.name.text = it.bookName
            // Names longer than five characters are left-aligned and shorter ones centered; a
            // six-character title, for example, starts at the left edge.
            recommendBinding.name.gravity =
                if (recommendBinding.name.text.length > 5) Gravity.LEFT else Gravity.CENTER
            recommendBinding.label.maxWidth = layoutParams.width
            recommendBinding.label.text = it.label
            recommendBinding.label.isGone =
                it.label.isNullOrEmpty()
            binding.recommendLayout.addView(recommendBinding.root, LinearLayout.LayoutParams(
                layoutParams.width,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { param ->
                param.rightMargin = if (index >= 3) 0 else rootPadding
            })
        }
    }

    override fun getItemCount() = 1
}
