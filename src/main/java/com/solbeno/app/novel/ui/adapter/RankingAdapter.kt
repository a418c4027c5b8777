/*
 * Binds WebBook entries to ranked list rows with a 1-based rank, the cover, the name and a summary
 * line, and opens the reader on tap. Only the first three rows get a rank icon and white rank
 * text. From rank 4 on the icon is cleared and the number uses color_99.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.BookRankItemBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.getCompatColor
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.entity.formatCategory
import com.solbeno.app.novel.entity.getStatusText

class RankingAdapter(val from: String) :
    SelectableListAdapter<BookRankItemBinding, WebBook>() {

  companion object {
    private fun onItemClick(holder: BaseViewHolderWithBinding<*>, adapter: RankingAdapter, view: View) {
      val pos = holder.bindingAdapterPosition
      // A position of -1 means the holder has no adapter position, so the tap is ignored.
      if (pos <= -1) return
      AppUtils.openReadFromWebBook(view.context, adapter.items[pos], from = adapter.from)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<BookRankItemBinding> {
    val binding = BookRankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    val holder = BaseViewHolderWithBinding(binding)
    binding.root.setOnClickListener { RankingAdapter.onItemClick(holder, this, it) }

    return holder
  }

  override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BookRankItemBinding>, position: Int) {
    val pos = position + 1
    val book = items[position]
    val binding = holder.binding

    binding.rank.text = pos.toString()
    // The pos <= 3 check matches the three ranks that receive an icon below; for example, rank 3
    // is white and rank 4 uses color_99.
    binding.rank.setTextColor((if (pos <= 3) R.color.white else R.color.color_99).getCompatColor())

    binding.rankIcon.setImageResource(
        when (pos) {
          1 -> R.drawable.rank_1
          2 -> R.drawable.rank_2
          3 -> R.drawable.rank_3
          else -> 0
        })

    binding.cover.loadImage(book.coverUrl)
    binding.name.text = book.bookName
    // Null parts are dropped before joining, so a missing label leaves no leading separator and
    // the line starts with the category.
    binding.status.text =
        listOfNotNull(book.label, book.formatCategory(), book.getStatusText()).joinToString(" · ")
  }
}
