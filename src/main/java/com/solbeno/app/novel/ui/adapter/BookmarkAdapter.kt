package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.novel.binding.MyBookmarkItemBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadCover
import com.solbeno.app.novel.entity.BookmarkGroup
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.ui.main.BookmarkManageActivity

class BookmarkAdapter : SelectableListAdapter<MyBookmarkItemBinding, BookmarkGroup>() {
  companion object {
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
      val book = appDb.bookDao.get(item.bookName) ?: return
      BookmarkManageActivity.start(binding.root.context, book)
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

    binding.cover.loadCover(item.bookId)
    binding.name.text = item.bookCoverUrl
    binding.status.text = AppHolder.instance.getString(R.string.bookmark_and_underline_count,
        item.pageBookmarks.size, item.underlineBookmarks.size)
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
