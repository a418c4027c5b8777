/*
 * Two list adapters for bookmarks. BookmarkAdapter shows one row per BookmarkGroup with its page
 * and underline bookmark counts. Depending on the inherited selection mode, a tap either toggles
 * the row in the shared selected set and reports that set to selectionListener, or loads the book
 * from the database and opens the bookmark management screen. BookmarkAdapter2 lists single
 * Bookmark entries, optionally tinted with the reader's colors, and shows a title only where the
 * chapter changes from the row above. It forwards taps and long-presses to the caller's itemClick
 * callback, and in edit mode a tap toggles selection.
 */
package com.solbeno.app.novel.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.novel.binding.ItemBookMarkBinding
import app.novel.binding.MyBookmarkItemBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.entity.BookmarkGroup
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Bookmark
import com.solbeno.app.novel.ui.main.BookmarkManageActivity
import com.solbeno.app.novel.utils.TimeFormatUtils

class BookmarkAdapter : SelectableListAdapter<MyBookmarkItemBinding, BookmarkGroup>() {
  companion object {
    /**
     * Flips item's membership in the inherited selected set and updates only this row's check
     * icon, without a rebind. After each change it hands the whole set to selectionListener.
     */
    private fun onSelectClick(adapter: BookmarkAdapter, item: BookmarkGroup, binding: MyBookmarkItemBinding, view: View) {
      if (adapter.selected.contains(item)) {
        adapter.selected.remove(item)
        binding.select.setImageResource(R.drawable.sel_no)
      } else {
        adapter.selected.add(item)
        binding.select.setImageResource(R.drawable.sel_yes)
      }
      adapter.selectionListener?.invoke(adapter.selected)
    }

    private fun onOpenBookmarkClick(item: BookmarkGroup, binding: MyBookmarkItemBinding, view: View) {
      // The group carries only a book id, so the book is fetched through bookDao directly on the
      // click thread. The tap is ignored if no book with that id exists.
      val book = appDb.bookDao.get(item.bookId) ?: return
      BookmarkManageActivity.launch(binding.root.context, book)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<MyBookmarkItemBinding> {
    val binding = MyBookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return BaseViewHolderWithBinding(binding)
  }

  override fun onBindViewHolder(holder: BaseViewHolderWithBinding<MyBookmarkItemBinding>, position: Int) {
    val item = items[position]
    val binding = holder.binding

    binding.cover.loadImage(item.bookCoverUrl)
    binding.name.text = item.bookName
    // The string resource receives two counts, page bookmarks first and underline bookmarks
    // second.
    binding.status.text = AppHolder.instance.getString(R.string.bookmark_and_underline_count,
        item.pageBookmarks.size, item.underlineBookmarks.size)
    // The click listener is reassigned on every bind because it captures this row's item and the
    // current mode. A change to isSelectionMode therefore reaches a row only when that row is
    // rebound.
    if (isSelectionMode) {
      binding.select.isVisible = true
      binding.select.setImageResource(if (selected.contains(item)) R.drawable.sel_yes else R.drawable.sel_no)
      binding.root.setOnClickListener { BookmarkAdapter.onSelectClick(this, item, binding, it) }
    } else {
      binding.select.isGone = true
      binding.root.setOnClickListener { BookmarkAdapter.onOpenBookmarkClick(item, binding, it) }
    }
  }
}

/**
 * isInRead applies the reader colors and isEdit shows the selection box. itemClick receives the
 * tapped bookmark together with true for a long-press or false for a plain tap.
 */
class BookmarkAdapter2(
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
            // Reader colors are applied only outside edit mode; in edit mode the layout's own
            // colors remain.
            if (isInRead) {
                b.title.setTextColor(ReadConfig2.textColor)
                b.text.setTextColor(ReadConfig2.secondaryColor)
                // for time use secondary color at 50% alpha
                val timeColor = ColorUtils.setAlphaComponent(ReadConfig2.secondaryColor, 0x80)
                b.time.setTextColor(timeColor)

                // divider use secondary color
                b.divider.setBackgroundColor(ReadConfig2.secondaryColor)
                b.icon.setColorFilter(ReadConfig2.secondaryColor)
            }
        }
        val viewHolder =
            BaseViewHolderWithBinding(b)
        // Both listeners are created once per holder and resolve the bookmark from the holder's
        // position when fired.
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
            // A type of 2 uses bookmark_line, and any other type value uses bookmark_page.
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

            // In edit mode a tap listener is set on holder.itemView on each bind, capturing this
            // row's item so the tap toggles that bookmark.
            if (isEdit) {
                holder.itemView.setOnClickListener { view ->
                    toggleSelect(this@BookmarkAdapter2, item, holder, view)
                }
            }
        }
    }

    companion object {
        private fun toggleSelect(
            adapter: BookmarkAdapter2,
            item: Bookmark,
            holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
            view: View,
        ) {
            // Works the same way as BookmarkAdapter's select click: the icon is updated in place
            // and the full selected set is reported after each toggle.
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
            adapter: BookmarkAdapter2,
            view: View,
        ) {
            // A position of -1 means the holder is not bound to an adapter position, so the tap is
            // dropped.
            holder.bindingAdapterPosition.takeIf { position -> position > -1 }?.let { index ->
                adapter.itemClick(adapter.items[index], false)
            }
        }

        private fun onItemLongClick(
            holder: BaseViewHolderWithBinding<ItemBookMarkBinding>,
            adapter: BookmarkAdapter2,
            view: View,
        ): Boolean {
            holder.bindingAdapterPosition.takeIf { position -> position > -1 }?.let { index ->
                adapter.itemClick(adapter.items[index], true)
            }
            // Returns true even when no position was found, so the long-press is always consumed
            // and no tap follows it.
            return true
        }
    }
}
