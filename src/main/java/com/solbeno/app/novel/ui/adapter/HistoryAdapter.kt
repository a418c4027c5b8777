/*
 * Shows reading-history records as rows with a cover, the book name and the relative time since
 * last read. Each bind branches on isSelectionMode. In selection mode a row tap toggles the record
 * in selected and passes the updated collection to selectionListener. Otherwise a row tap opens
 * the reader, and the action button either continues reading or marks the book as shelved in the
 * database, depending on the isInShelf callback.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.BookHistoryItemBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Record
import com.solbeno.app.novel.utils.TimeFormatUtils

/**
 * isInShelf is called on every bind and again on every button tap; from is passed unchanged to
 * each startReadActivity call.
 */
class HistoryAdapter(
    private val from: String,
    private val isInShelf: (bookId: String) -> Boolean
) : SelectableListAdapter<BookHistoryItemBinding, Record>() {

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BookHistoryItemBinding>, position: Int) {
        val record = items[position]
        val binding = holder.binding
        ViewUtils.loadCover(binding.cover, record.bookCover)
        binding.name.text = record.bookName
        binding.readTime.text = TimeFormatUtils.formatRelativeTime(record.lastRead)

        // INVISIBLE rather than GONE keeps the button's layout space, so rows keep the same shape
        // when switching modes.
        if (isSelectionMode) {
            binding.select.visibility = View.VISIBLE
            binding.select.setImageResource(if (selected.contains(record)) R.drawable.sel_yes else R.drawable.sel_no)
            binding.btn.visibility = View.INVISIBLE
            // The listener captures the record bound here; a rebind replaces it, so a tap always
            // toggles the item currently shown and updates its icon in place without a rebind.
            binding.root.setOnClickListener {
                if (selected.contains(record)) {
                    selected.remove(record)
                    binding.select.setImageResource(R.drawable.sel_no)
                } else {
                    selected.add(record)
                    binding.select.setImageResource(R.drawable.sel_yes)
                }
                selectionListener?.invoke(selected)
            }
        } else {
            binding.select.visibility = View.GONE
            binding.btn.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                // bindingAdapterPosition is -1 when the holder no longer maps to an item, for
                // example while it is being removed, so the check avoids reading items out of
                // range.
                val pos = holder.bindingAdapterPosition
                if (pos > -1) {
                    AppUtils.startReadActivity(it.context, items[pos].bookId, from = from)
                }
            }
            if (isInShelf.invoke(record.bookId)) {
                // Icon resource 0 removes the add icon, leaving only the text.
                binding.btn.setIconResource(0)
                binding.btn.setText(R.string.continue_read)
            } else {
                binding.btn.setIconResource(R.drawable.add_white)
                binding.btn.setText(R.string.tab_shelf)
            }
            binding.btn.setOnClickListener {
                // Ignore repeated taps
                if (ViewUtils.isFastClick(it)) {
                    return@setOnClickListener
                }
                // Shelf state is checked again at tap time because the book may have been shelved
                // since this row was bound.
                if (isInShelf.invoke(record.bookId)) {
                    AppUtils.startReadActivity(it.context, record.bookId, from = from)
                } else {
                    getAppDb().bookDao.updateInShelf(listOf(record.bookId), true)
                    ViewUtils.showToastResource(R.string.add_shelf_success)
                    // The button is switched to continue reading directly, so the change shows
                    // without waiting for a rebind.
                    binding.btn.setIconResource(0)
                    binding.btn.setText(R.string.continue_read)
                    // The event always reports "history" as its source, whatever value the from
                    // field holds.
                    EventReporter.onBehaviorEvent(
                        "client_add_bookshelf",
                        mapOf(Pair("bookId", record.bookId), Pair("bookName", record.bookName), Pair("from", "history"))
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<BookHistoryItemBinding> {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        return BaseViewHolderWithBinding(BookHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
