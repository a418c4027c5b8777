/*
 * Shows a list of WebBook items as cards with cover, title and author, and opens the reader for a
 * book when its card is tapped. Each view holder is built once, with its click listener and a
 * cover width computed by BookGridUtils from a count of 4 and spacings of 12 dp and 20 dp. Binding
 * then fills in the image and text for the current position. The click handler finds the item
 * through the holder's position at tap time and passes the adapter's from value to the reader.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.novel.binding.BookVLayoutBinding
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.utils.BookGridUtils

class BestAdapter(
    private val from: String,
) : SelectableListAdapter<BookVLayoutBinding, WebBook>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<BookVLayoutBinding> {
        val viewHolder =
            BaseViewHolderWithBinding(
                BookVLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false,
                ),
            )
        viewHolder.binding.apply {
            // The listener is attached once per holder rather than on each bind, so it reads the
            // position when tapped instead of capturing an item that may have changed after
            // recycling.
            root.setOnClickListener { view ->
                onItemClick(viewHolder, this@BestAdapter, view)
            }

            val padding = ViewUtils.dpToPx(12)
            // The cover width is set in code and replaces the layout's value. The cast assumes the
            // cover's parent is a ConstraintLayout and throws otherwise.
            val params = cover.layoutParams as ConstraintLayout.LayoutParams
            params.width =
                BookGridUtils.calcItemWidth(
                    4, padding, ViewUtils.dpToPx(20),
                )
            cover.layoutParams = params
        }

        return viewHolder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<BookVLayoutBinding>,
        position: Int,
    ) {
        val item = items[position]
        holder.binding.apply {
            ViewUtils.loadCover(cover, item.coverUrl)
            name.text = item.bookName
            // Titles longer than five characters are left-aligned and shorter ones are centred.
            // For example, a six-character title aligns left and a five-character one is centred.
            name.gravity =
                if (name.text.length > 5) {
                    Gravity.LEFT
                } else {
                    Gravity.CENTER
                }
            label.text = item.authorName
            // A null or empty author name hides the label (View.GONE), so it takes no space in the
            // card.
            label.isVisible = !item.authorName.isNullOrEmpty()
        }
    }

    companion object {
        private fun onItemClick(
            vh: BaseViewHolderWithBinding<BookVLayoutBinding>,
            adapter: BestAdapter,
            view: View,
        ) {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is not
            // bound to a position, for example during a removal. Taps in that state are ignored
            // rather than indexing items with -1.
            vh.bindingAdapterPosition.takeIf { index -> index > -1 }?.let { position ->
                AppUtils.openReadFromWebBook(
                    ViewUtils.findContext(view),
                    adapter.items[position],
                    from = adapter.from,
                )
            }
        }
    }
}
