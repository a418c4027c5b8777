/*
 * Binds WebBook search results to list rows with a cover, name, description and a one-line
 * summary, and opens the reader for the tapped book. The click listener is set once per holder and
 * resolves the book from the holder's position when tapped, so it follows recycling.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.BookSearchItemBinding
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.entity.formatCategory
import com.solbeno.app.novel.entity.getStatusText

class BookSummaryAdapter(val from: String) :
    SelectableListAdapter<BookSearchItemBinding, WebBook>() {

  companion object {
    private fun onItemClick(holder: BaseViewHolderWithBinding<*>, adapter: BookSummaryAdapter, view: View) {
      val pos = holder.bindingAdapterPosition
      // Taps on a holder with no adapter position (-1), such as one whose item is being removed,
      // are dropped rather than used as an index.
      if (pos <= -1) return
      AppUtils.openReadFromWebBook(view.context, adapter.items[pos], from = adapter.from)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<BookSearchItemBinding> {
    val binding = BookSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    val holder = BaseViewHolderWithBinding(binding)
    binding.root.setOnClickListener { BookSummaryAdapter.onItemClick(holder, this, it) }
    return holder
  }

  override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BookSearchItemBinding>, position: Int) {
    val book = items[position]
    val binding = holder.binding

    binding.cover.loadImage(book.coverUrl)
    binding.name.text = book.bookName
    binding.desc.text = book.description
    // listOfNotNull drops only null parts, so a book with no author yields "label · category ·
    // status" with no empty gap. Empty strings are kept, however, and would leave a doubled
    // separator.
    binding.status.text =
        listOfNotNull(book.authorName, book.label, book.formatCategory(), book.getStatusText()).joinToString(" · ")
  }
}
