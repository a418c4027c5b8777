/*
 * Shows a recently read book as a card with its cover, its name and a close button. setData stores
 * the close callback and binds the book. Tapping the card or its button opens the reader for that
 * book, tagged as coming from "recently".
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.entities.Book

import app.novel.binding.ItemCoverBinding

class RecentlyReadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val binding: ItemCoverBinding
    private var onClose: (() -> Unit)? = null

    init {
        // Inflates the layout into this view itself, so the binding is made from this view rather
        // than from a separate root.
        inflate(context, R.layout.recently_book, this)
        binding = ItemCoverBinding.bind(this)
        // Taps on close before setData do nothing, since onClose is still null.
        binding.close.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        onClose?.invoke()
    }

         fun setData(book: Book, close: () -> Unit) {
        onClose = close
        ViewUtils.loadImage(binding.cover, book.coverUrl)
        binding.name.text = book.bookName
        ViewUtils.setClickListeners(binding.root, binding.btn) {
            AppUtils.startReadActivity(ViewUtils.findContext(this), book.bookId, from = "recently")
        }
    }
}
