/*
 * Lists downloaded books with cover, title, downloaded chapter count and remaining count, and
 * changes tap behaviour with the base adapter's selection mode. In selection mode each row shows a
 * check icon, and a tap adds the item to or removes it from the shared selected set and reports
 * the whole set to selectionListener. Otherwise a tap opens the book in the reader with from set
 * to download. Listeners are replaced on every bind, so a row acts on the mode that was current
 * when it was last bound, and rows must be rebound after the mode changes.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.novel.binding.DownloadItemBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.BookDownload

class DownloadAdapter : SelectableListAdapter<DownloadItemBinding, BookDownload>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<DownloadItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        return BaseViewHolderWithBinding(
            DownloadItemBinding
                .inflate(inflater, parent, false),
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<DownloadItemBinding>,
        position: Int,
    ) {
        val item = items[position]
        val b = holder.binding
        b.cover.apply {
            ViewUtils.loadCover(this, item.book.coverUrl)
        }
        b.name.text = item.book.bookName

        // Both counts are formatted into string resources with the item's numbers. The resources
        // are read through the application-wide AppHolder instance, not through the row's view.
        b.count.text =
            AppHolder.instance.getString(
                R.string.already_download_chapter_count,
                item.count,
            )

        b.leftCount.text =
            AppHolder.instance.getString(
                R.string.download_left_count,
                item.leftCount,
            )

        if (isSelectionMode) {
            b.select.isVisible = true
            // update select icon according to current selection
            b.select.setImageResource(if (selected.contains(item)) R.drawable.sel_yes else R.drawable.sel_no)
            // The lambda captures this bind's item, which is why the listener is set again on
            // every bind when the holder is recycled for another row.
            b.root.setOnClickListener { view ->
                toggleSelect(this, item, b, view)
            }
        } else {
            // Outside selection mode the icon is hidden and the listener is swapped, so a recycled
            // row never keeps a selection tap handler.
            b.select.isVisible = false
            b.root.setOnClickListener { view ->
                openDownloadedBook(item, view)
            }
        }
    }

    companion object {
        /**
         * Flips the item's membership in the selected set and updates only this row's icon,
         * without notifying the adapter, then passes the full set to the listener. For example,
         * tapping an unselected row adds it and shows sel_yes.
         */
        private fun toggleSelect(
            adapter: DownloadAdapter,
            item: BookDownload,
            binding: DownloadItemBinding,
            view: View,
        ) {
            if (adapter.selected.contains(item)) {
                adapter.selected.remove(item)
                binding.select.setImageResource(R.drawable.sel_no)
            } else {
                adapter.selected.add(item)
                binding.select.setImageResource(R.drawable.sel_yes)
            }
            adapter.selectionListener?.invoke(adapter.selected)
        }

        private fun openDownloadedBook(
            item: BookDownload,
            view: View,
        ) {
            // The book is opened by its id, with download as the source tag.
            AppUtils.startReadActivity(view.context, item.book.bookId, from = "download")
        }
    }
}
