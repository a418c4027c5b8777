package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.BookRankItemBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.contextOf
import com.solbeno.app.novel.common.loadCover
import com.solbeno.app.novel.common.openReadFromWebBookWithDefaults
import com.solbeno.app.novel.common.resolveColor
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.formatCategory
import com.solbeno.app.novel.entity.formatStatus

class RankingAdapter(val from: String) :
    SelectableListAdapter<BookRankItemBinding, WebBook>() {

  companion object {
    private fun onItemClick(holder: BaseViewHolderWithBinding<*>, adapter: RankingAdapter, view: View) {
      val pos = holder.bindingAdapterPosition
      if (pos <= -1) return
      openReadFromWebBookWithDefaults(view.contextOf(), adapter.items[pos], source = adapter.from)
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
    binding.rank.setTextColor(resolveColor(if (pos <= 3) R.color.white else R.color.color_99))

    binding.rankIcon.setImageResource(
        when (pos) {
          1 -> R.drawable.rank_1
          2 -> R.drawable.rank_2
          3 -> R.drawable.rank_3
          else -> 0
        })

    binding.cover.loadCover(book.coverUrl)
    binding.name.text = book.name
    binding.status.text =
        book.label + " · " + book.formatCategory() + " · " + book.formatStatus()
  }
}
