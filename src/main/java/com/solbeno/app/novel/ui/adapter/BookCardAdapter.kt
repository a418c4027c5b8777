/*
 * Binds each WebBook in the list to a horizontal card showing its cover, name, description and a
 * status line, and opens the reader for a book when its card is tapped. The click listener is
 * attached once per view holder in onCreateViewHolder. It looks up the book by the holder's
 * current adapter position at tap time, so a recycled holder opens the book it currently shows.
 * onBindViewHolder chooses between two badge layouts depending on the book's hot rank.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.novel.binding.BookHFullBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.entity.formatCategory
import com.solbeno.app.novel.entity.formatReadCount
import com.solbeno.app.novel.entity.getStatusText

class BookCardAdapter(val from: String) :
    SelectableListAdapter<BookHFullBinding, WebBook>() {

  companion object {
    private fun onItemClick(holder: BaseViewHolderWithBinding<*>, adapter: BookCardAdapter, view: View) {
      val pos = holder.bindingAdapterPosition
      // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder has no adapter
      // position, for example while its item is being removed. Returning here keeps that value
      // from being used as an index into items.
      if (pos <= -1) return
      AppUtils.openReadFromWebBook(view.context, adapter.items[pos], from = adapter.from)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<BookHFullBinding> {
    val binding = BookHFullBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    val holder = BaseViewHolderWithBinding(binding)
    binding.root.setOnClickListener { BookCardAdapter.onItemClick(holder, this, it) }

    return holder
  }

  override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BookHFullBinding>, position: Int) {
    val book = items[position]
    val binding = holder.binding

    binding.cover.loadImage(book.coverUrl)
    binding.name.text = book.bookName
    binding.desc.text = book.description
    // Each segment comes from a WebBook extension, and the three are joined with a middle dot in
    // the fixed order category, status, read count.
    binding.status.text = "${book.formatCategory()} · ${book.getStatusText()} · ${book.formatReadCount()}"
    // Books within the top 100 show their category and rank instead of the first tag
    val rank = book.hotRankNum
    // A null rank counts as unranked, and the boundary is inclusive: rank 100 takes the ranked
    // branch, while rank 101 does not. Both branches set the visibility of all four badge views
    // because holders are recycled between ranked and unranked books.
    if (rank == null || rank > 100) {
      binding.cateName.isGone = true
      binding.cateRank.isGone = true
      val tag1 = book.categoryName
      if (tag1.isNullOrEmpty()) {
        binding.label1.isGone = true
      } else {
        binding.label1.isVisible = true
        binding.label1.text = tag1
      }
      val tag2 = book.label
      if (tag2.isNullOrEmpty()) {
        binding.label2.isGone = true
      } else {
        binding.label2.isVisible = true
        binding.label2.text = tag2
      }
    } else {
      binding.cateName.isVisible = true
      binding.cateName.text = AppHolder.instance.getString(R.string.cate_rank_name, book.categoryName)
      binding.cateRank.isVisible = true
      binding.cateRank.text = AppHolder.instance.getString(R.string.cate_rank_num, book.hotRankNum)
      // In the ranked layout label1 carries book.label rather than the category, since the
      // category already appears in cateName.
      val tag1 = book.label
      if (tag1.isNullOrEmpty()) {
        binding.label1.isGone = true
      } else {
        binding.label1.isVisible = true
        binding.label1.text = tag1
      }
      // label2 is hidden here so a recycled unranked holder does not keep showing its old second
      // tag.
      binding.label2.isGone = true
    }
  }
}
