package com.solbeno.app.novel.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.novel.binding.ItemBookMarkBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.Bookmark
import com.solbeno.app.novel.utils.ColorUtils
import com.solbeno.app.novel.utils.TimeFormatUtils

class BookmarkAdapter(
    private val isInRead: Boolean,
    private val isEdit: Boolean,
    private val itemClick: (Bookmark, Boolean) -> Unit,
) : SelectableListAdapter<ItemBookMarkBinding, Bookmark>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<ItemBookMarkBinding> {
        val b = ItemBookMarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // apply read configuration
        if (isEdit) {
            b.select.isVisible = true
        } else {
            b.select.isVisible = false
            if (isInRead) {
                b.title.setTextColor(ReadConfig2.lockColor)
                b.text.setTextColor(ReadConfig2.secondaryColor)
                // for time use secondary color at 50% alpha
                val timeColor = ColorUtils.withAlpha(ReadConfig2.secondaryColor, 0.5f)
                b.time.setTextColor(timeColor)

                // divider use secondary color
                b.divider.setBackgroundColor(ReadConfig2.secondaryColor)
                b.icon.setColorFilter(ReadConfig2.secondaryColor)
            }
        }
        val viewHolder =
            BaseViewHolderWithBinding(b)
        b.root.setOnClickListener { view ->
            onItemClick(viewHolder, this, view)
        }
        b.root.setOnLongClickListener { view ->
            onItemLongClick(viewHolder, this, view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
        position: Int,
    ) {
        val item = items[position]
        holder.binding.apply {
            title.text = item.chapterName
            icon.setImageResource(if (item.type == 2) R.drawable.bookmark_line else R.drawable.bookmark_page)
            text.text = item.content
            time.text = TimeFormatUtils.formatRelativeTime(item.time)

            // check whether previous bookmark has same chapter name
            if (position in 1 until itemCount) {
                val preItem = items[position - 1]
                if (TextUtils.equals(item.chapterName, preItem.chapterName)) {
                    title.visibility = View.GONE
                    divider.visibility = View.VISIBLE
                } else {
                    title.visibility = View.VISIBLE
                    divider.visibility = View.GONE
                }
            } else {
                title.visibility = View.VISIBLE
                divider.visibility = View.GONE
            }

            if (isEdit) {
                select.setImageResource(if (selected.contains(item)) R.drawable.sel_yes else R.drawable.sel_no)
            }

            if (isEdit) {
                holder.itemView.setOnClickListener { view ->
                    toggleSelect(this@BookmarkAdapter, item, holder, view)
                }
            }
        }
    }

    companion object {
        private fun toggleSelect(
            adapter: BookmarkAdapter,
            item: Bookmark,
            holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
            view: View,
        ) {
            if (adapter.selected.contains(item)) {
                adapter.selected.remove(item)
                holder.binding.select.setImageResource(R.drawable.sel_no)
            } else {
                adapter.selected.add(item)
                holder.binding.select.setImageResource(R.drawable.sel_yes)
            }
            adapter.selectionListener?.invoke(adapter.selected)
        }

        private fun onItemClick(
            holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
            adapter: BookmarkAdapter,
            view: View,
        ) {
            holder.bindingAdapterPosition.takeIf { position -> position > -1 }?.let { index ->
                adapter.itemClick(adapter.items[index], false)
            }
        }

        private fun onItemLongClick(
            holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
            adapter: BookmarkAdapter,
            view: View,
        ): Boolean {
            holder.bindingAdapterPosition.takeIf { position -> position > -1 }?.let { index ->
                adapter.itemClick(adapter.items[index], true)
            }
            return true
        }
    }
}
