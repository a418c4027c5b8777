/*
 * Lists recommended WebBook entries with cover, name, description, author and category. Each entry
 * also has an add-to-shelf button, shown only when isInShelf reports the book as not shelved. The
 * row tap is wired once per holder and looks up the current position when tapped. The button
 * listener is set on every bind. It saves the book as shelved and then rebinds the whole list.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.BookHAddShelfLayoutBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.toBook
import com.solbeno.app.novel.read.db.getAppDb

class ShelfRecommendAdapter(val isInShelf: (bookId: String) -> Boolean) :
    SelectableListAdapter<BookHAddShelfLayoutBinding, WebBook>() {

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<BookHAddShelfLayoutBinding>,
        position: Int
    ) {
        val webBook = items[position]
        holder.binding.apply {
            ViewUtils.loadCover(cover, webBook.coverUrl)
            name.text = webBook.bookName
            desc.text = webBook.description
            label1.text = webBook.authorName
            label2.text = webBook.categoryName
            if (isInShelf(webBook.bookId)) {
                // INVISIBLE keeps the button's slot, so shelved and unshelved rows line up.
                btn.visibility = View.INVISIBLE
            } else {
                btn.visibility = View.VISIBLE
            }
            btn.setOnClickListener {
                // An existing database copy is reused so its stored fields are kept; toBook() is
                // only used when no copy exists.
                val book = getAppDb().bookDao.get(webBook.bookId) ?: webBook.toBook()
                book.inShelf = true
                book.update()
                ViewUtils.showToastResource(R.string.add_shelf_success)
                // Rebinding every row hides this button, but only if isInShelf now reports the
                // book as shelved.
                notifyDataSetChanged()
                EventReporter.onBehaviorEvent(
                    "client_add_bookshelf",
                    mapOf(Pair("bookId", webBook.bookId), Pair("bookName", webBook.bookName), Pair("from", "shelf_recommend"))
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<BookHAddShelfLayoutBinding> {
        val holder = BaseViewHolderWithBinding(
            BookHAddShelfLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        // Set once per holder rather than per bind; the position is read at tap time, and -1 means
        // the holder no longer maps to an item.
        holder.binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position > -1) {
                AppUtils.openReadFromWebBook(
                    ViewUtils.findContext(it),
                    items[position],
                    from = "shelf_recommend"
                )
            }
        }
        return holder
    }
}
