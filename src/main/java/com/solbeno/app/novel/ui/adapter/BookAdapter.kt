/*
 * Shows each WebBook as a horizontal row with cover, name, description and a status line. A tap
 * opens the reader for that book, passing along the constructor's `from` value.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.novel.binding.BookHorizontalItemBinding
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.label
import com.solbeno.app.novel.entity.formatLastUpdate
import com.solbeno.app.novel.entity.formatWordCount

class BookAdapter(private val from: String) :
    SelectableListAdapter<BookHorizontalItemBinding, WebBook>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<BookHorizontalItemBinding> {
        return BaseViewHolderWithBinding(
            BookHorizontalItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also {
            // The listener is set once per holder, so it reads the position when the click
            // happens. A value of -1 (RecyclerView.NO_POSITION) means the holder is no longer
            // bound, and the tap is ignored.
            it.binding.root.setOnClickListener { v ->
                it.bindingAdapterPosition.takeIf { p -> p > -1 }?.also { position ->
                    val book = items[position]
                    AppUtils.openReadFromWebBook(
                        ViewUtils.findContext(v),
                        book,
                        from = from,
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<BookHorizontalItemBinding>,
        position: Int
    ) {
        val book = items[position]
        holder.binding.let {
            ViewUtils.loadImage(it.cover, book.coverUrl)
            it.name.text = book.bookName
            it.desc.text = book.description
            // listOfNotNull drops any null part, so a book with no label shows "author · words ·
            // update" with no empty separator left behind.
            it.status.text = listOfNotNull(book.authorName, book.label, book.formatWordCount(), book.formatLastUpdate())
                .joinToString(" · ")
        }
    }
}
