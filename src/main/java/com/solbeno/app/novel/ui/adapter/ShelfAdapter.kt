/*
 * Shows the bookshelf as a list of books followed by a footer row that opens the rank page, and
 * supports a multi-select mode. Outside selection mode the item count is the book count plus one,
 * and the last position is typed as the footer. In selection mode the footer is dropped and every
 * position is a book. Selection lives in selectedBooks, which the row toggle, selectAll and
 * clearSelection change and report to selectionListener. Setting selectMode or a new book list
 * triggers a full notifyDataSetChanged, so rows are rebound with the new icons and click
 * behaviour.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.novel.binding.ItemBookshelfBinding
import app.novel.binding.ItemFooterBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.getBookStatusText
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.getRemainingChapters
import com.solbeno.app.novel.read.entities.isUntouched
import com.solbeno.app.novel.read.entities.readStatus
import com.solbeno.app.novel.ui.main.RankActivity

class ShelfAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids: 0 for book rows and 1 for the footer.
     */
    private val normalViewType = 0
    private val footerViewType = 1

    /**
     * The adapter keeps its own list. setBooks copies the elements into it, so later changes to
     * the caller's list are not reflected.
     */
    private val books = mutableListOf<Book>()

    // selection state for multi-select mode
    val selectedBooks = mutableSetOf<Book>()

    /**
     * Changing the mode rebinds every row, because it changes the item count (the footer appears
     * or disappears) and each row's icon and click listener. The selection set is not cleared
     * here.
     */
    var selectMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // listener to notify Activity when selection changes
    var selectionListener: ((Set<Book>) -> Unit)? = null

    /**
     * For example, with 3 books outside selection mode itemCount is 4, so positions 0 to 2 are
     * books and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int =
        if (selectMode) {
            normalViewType
        } else if (position == itemCount - 1) {
            footerViewType
        } else {
            normalViewType
        }

    fun selectAll(select: Boolean) {
        if (select) {
            // selectedBooks is a set, so selecting all again adds no duplicates. The listener
            // fires even when nothing changed.
            selectedBooks.addAll(books)
        } else {
            selectedBooks.clear()
        }
        selectionListener?.invoke(selectedBooks)
        notifyDataSetChanged()
    }

    /**
     * Only the sizes are compared, so an empty shelf with nothing selected counts as all selected.
     */
    fun isAllSelected(): Boolean = selectedBooks.size == books.size

    /**
     * Unlike selectAll(false), this does not call notifyDataSetChanged, so visible check icons
     * keep their state until the rows are next rebound.
     */
    fun clearSelection() {
        selectedBooks.clear()
        selectionListener?.invoke(selectedBooks)
    }

    fun setBooks(list: List<Book>) {
        books.clear()
        books.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (selectMode) return books.size
        // An empty shelf shows no rows at all, not even the footer.
        return if (books.isEmpty()) 0 else books.size + 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            val binding = ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FooterViewHolder(binding)
        }

        val binding = ItemBookshelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Footer holders need no binding, because their click is wired once in FooterViewHolder.
        if (holder is BookViewHolder) {
            // Book rows occupy positions 0 until books.size, so the position indexes books
            // directly.
            val book = books[position]
            holder.binding.apply {
                // cover
                ViewUtils.loadCover(cover, book.coverUrl)

                // name
                name.text = book.bookName
                subtitle.text = book.getBookStatusText()

                // update label according to read progress
                when (book.readStatus) {
                    // The reading case shows the number of remaining chapters, with a red dot at
                    // the end of the text when the book isUntouched.
                    IntentKeys.visibilityShown -> {
                        // reading
                        val count = book.getRemainingChapters()
                        status.text = AppHolder.instance.getString(R.string.read_status_count, count)
                        status.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (book.isUntouched()) R.drawable.red_dot else 0,
                            0,
                        )
                    }

                    IntentKeys.sortThird -> {
                        status.text = AppUtils.getStringResource(R.string.read_status_latest)
                        // The latest and end labels never show the red dot. Clearing the drawables
                        // removes any dot left over from the row's previous book.
                        status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }

                    IntentKeys.sortFourth -> {
                        status.text = AppUtils.getStringResource(R.string.read_status_end)
                        status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }

                    else -> {
                        // Any other status shows the not-read label and follows the same red-dot
                        // rule as the reading case.
                        status.text = AppUtils.getStringResource(R.string.read_status_not)
                        status.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (book.isUntouched()) R.drawable.red_dot else 0,
                            0,
                        )
                    }
                }

                // handle selection UI
                if (selectMode) {
                    select.visibility = View.VISIBLE
                    // The icon reflects the current selection each time the row is bound, because
                    // holders are recycled across books.
                    select.setImageResource(if (selectedBooks.contains(book)) R.drawable.sel_yes else R.drawable.sel_no)
                    // The listener is replaced on every bind, because it captures this row's book
                    // and the current mode.
                    root.setOnClickListener { view ->
                        toggleSelect(this@ShelfAdapter, book, this, view)
                    }
                } else {
                    root.setOnClickListener { view ->
                        openShelfBook(book, view)
                    }

                    select.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The footer row opens RankActivity with from set to shelf. Its listener is attached once in
     * init, because the footer has no per-row data.
     */
    inner class FooterViewHolder(
        val binding: ItemFooterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view -> openRankPage(view) }
        }

        private fun openRankPage(view: View) {
            RankActivity.start(view.context, from = "shelf")
        }
    }

    inner class BookViewHolder(
        val binding: ItemBookshelfBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun openShelfBook(
            book: Book,
            view: View,
        ) {
            AppUtils.startReadActivity(view.context, book.bookId, from = "shelf")
        }

        /**
         * Flips the book's membership in selectedBooks and updates only this row's icon, without
         * notifying the adapter, then passes the whole set to the listener. For example, tapping a
         * selected book removes it and shows sel_no.
         */
        private fun toggleSelect(
            adapter: ShelfAdapter,
            book: Book,
            binding: ItemBookshelfBinding,
            view: View,
        ) {
            if (adapter.selectedBooks.contains(book)) {
                adapter.selectedBooks.remove(book)
                binding.select.setImageResource(R.drawable.sel_no)
            } else {
                adapter.selectedBooks.add(book)
                binding.select.setImageResource(R.drawable.sel_yes)
            }
            adapter.selectionListener?.invoke(adapter.selectedBooks)
        }
    }
}
