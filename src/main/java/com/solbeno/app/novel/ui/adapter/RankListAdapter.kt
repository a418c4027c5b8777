/*
 * Binds WebBook entries to rank grid cells that show a 1-based rank number, a rank icon, the
 * cover, name, read count and a label, and opens the reader on tap. The rank is derived from the
 * item's position, so it matches the real ranking only while items stays in rank order.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import app.novel.binding.BookRankGridItemBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.entity.formatReadCount

class RankListAdapter(val from: String) :
    SelectableListAdapter<BookRankGridItemBinding, WebBook>() {

  companion object {
    private fun onItemClick(holder: BaseViewHolderWithBinding<*>, adapter: RankListAdapter, view: View) {
      val pos = holder.bindingAdapterPosition
      // Skips taps on a holder whose adapter position is -1, which would otherwise be used as an
      // index.
      if (pos <= -1) return
      AppUtils.openReadFromWebBook(view.context, adapter.items[pos], from = adapter.from)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<BookRankGridItemBinding> {
    val binding = BookRankGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    val holder = BaseViewHolderWithBinding(binding)
    binding.root.setOnClickListener { RankListAdapter.onItemClick(holder, this, it) }
    return holder
  }

  override fun onBindViewHolder(
      holder: BaseViewHolderWithBinding<BookRankGridItemBinding>,
      position: Int,
  ) {
    // Ranks are 1-based, so position 0 shows 1 and position 9 shows 10.
    val pos = position + 1
    val book = items[position]
    val binding = holder.binding

    binding.rank.text = pos.toString()

    // Ranks 1 to 3 get their own icons, and every other rank, such as 4 or 57, shares rank_other.
    // The icon is therefore set on every bind and never carried over from a recycled cell.
    binding.rankIcon.setImageResource(
        when (pos) {
          1 -> R.drawable.rank_1
          2 -> R.drawable.rank_2
          3 -> R.drawable.rank_3
          else -> R.drawable.rank_other
        })

    binding.cover.loadImage(book.coverUrl)
    binding.name.text = book.bookName
    binding.readCount.text = book.formatReadCount()
    binding.label.text = book.label
    // The same null-or-empty check drives the label's visibility on every bind, so a recycled cell
    // becomes visible again when the new book has a label.
    binding.label.isGone = book.label.isNullOrEmpty()
  }
}
