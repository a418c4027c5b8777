/*
 * Shows one book's bookmarks in a list that is fed live from the bookmark DAO, optionally filtered
 * by bookmark type, with a footer when there are items and an empty-state group when there are
 * none. Arguments read in onCreate choose the behaviour: in-reader mode uses ReadConfig2 colours
 * and jumps back to the reader on click, while edit mode shows select-all and delete controls. The
 * adapters are lazy, so they are first built in onViewCreated, after the arguments are known. Each
 * database emission replaces the items, updates the footer and empty state, and reports the count
 * to the host activity.
 */
package com.solbeno.app.novel.ui.main

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.binding.BookmarkBinding
import app.novel.dialog.MessageDialog
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.adapter.BookmarkAdapter2
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class BookmarkFragment : BaseFragment() {

    /**
     * Implemented by the host activity, which is told the filtered count after every emission;
     * type is the bookmarkType in use.
     */
    interface BookmarkCountListener {
        fun onBookmarkCountChanged(type: Int, count: Int)
    }

    private var inRead = false
    private var editMode : Boolean = false
    private var book: Book? = null
    private var ascending = false
    /**
     * Holds -1 only until onCreate, which sets it to the argument or 0. A value of 1 or 2 keeps
     * only bookmarks of that type; any other value keeps all of them.
     */
    private var bookmarkType = -1

    private val binding by lazy { BookmarkBinding.inflate(layoutInflater) }
    /**
     * In-reader clicks post the bookmark and close the host. Otherwise a long click posts an edit
     * event, and a plain click opens the reader at the bookmark's chapter and position.
     */
    private val bookmarkAdapter: BookmarkAdapter2 by lazy {
        BookmarkAdapter2(inRead, editMode,
            itemClick = { bookmark, longClick ->
                when {
                    inRead -> {
                        postEvent("NAVIGATE_TO_BOOKMARK", bookmark)
                        hostActivity.finish()
                    }
                    longClick -> postEvent("NAVIGATE_TO_BOOKMARK_EDIT")
                    else -> AppUtils.startReadActivity(hostActivity, bookmark.bookId, bookmark.chapterIndex, bookmark.chapterPos, false, "bookmark")
                }
            }
        )
    }
    /**
     * The footer text is chosen from bookmarkType once, on first use. The view is 50dp tall with
     * its text pinned to the bottom.
     */
    private val footerAdapter: SingleViewAdapter by lazy {
        val count = TextView(hostActivity).apply {
            textSize = 12f
            setTextColor(ViewUtils.getCompatColor(R.color.color_99))
            setText(when (bookmarkType) {
                1 -> R.string.already_show_all_bookmark_page
                2 -> R.string.already_show_all_bookmark_line
                else -> R.string.already_show_all_bookmark
            })
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(50))
        }
        SingleViewAdapter(count)
    }
    /**
     * The bookmark adapter and then the footer are added from the collector, each only when
     * absent, so the list stays blank until the first emission.
     */
    private val concatAdapter = ConcatAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the book is null, and the query below runs with an empty bookId.
        book = arguments?.getParcelable<Book>(IntentKeys.bookKey)
        inRead = arguments?.getBoolean(AppUtils.extraKey) ?: false
        bookmarkType = arguments?.getInt(AppUtils.extra2Key) ?: 0
        // newInstance never sets this key, so edit mode can only come from a bundle passed to
        // newInstanceFromBundle.
        editMode = arguments?.getBoolean(AppUtils.extra3Key) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (editMode) {
            addStatusBarHeightPaddingTop(binding.root)
            binding.order.visibility = View.GONE
            binding.manage.visibility = View.GONE
            binding.editGroup.visibility = View.VISIBLE
        } else {
            binding.order.visibility = View.VISIBLE
            binding.manage.visibility = View.VISIBLE
            binding.editGroup.visibility = View.GONE
        }

        // Flips the flag and reverses the items already loaded rather than querying again. It then
        // relabels the button and scrolls to the top.
        binding.order.setOnClickListener {
            ascending = !ascending
            bookmarkAdapter.replaceWithReversed()
            binding.order.setText(if (ascending) R.string.ascending_order else R.string.descending_order)
            binding.order.setCompoundDrawablesWithIntrinsicBounds(if (ascending) R.drawable.ascending_order else R.drawable.descending_order, 0, 0, 0)
            binding.recycler.scrollToPosition(0)
        }
        binding.manage.setOnClickListener {
            BookmarkManageActivity.launch(hostActivity, book)
        }

        binding.recycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.recycler.adapter = concatAdapter

        // This runs after the editMode block and overrides its visibility choices. As a result,
        // order and manage show only in the reader, edit mode included, and stay hidden everywhere
        // else.
        if (inRead) {
            binding.order.visibility = View.VISIBLE
            ReadConfig2.run {
                binding.order.setTextColor(ColorStateList.valueOf(secondaryColor))
                TextViewCompat.setCompoundDrawableTintList(binding.order, ColorStateList.valueOf(secondaryColor))

                binding.manage.visibility = View.VISIBLE
                binding.manage.setTextColor(ColorStateList.valueOf(secondaryColor))
                TextViewCompat.setCompoundDrawableTintList(binding.manage, ColorStateList.valueOf(secondaryColor))

                binding.divider.setBackgroundColor(readBgColor)

                binding.emptyTitle.setTextColor(secondaryColor)
                binding.emptyTip.setTextColor(secondaryColor)
            }
        } else {
            binding.manage.visibility = View.GONE
            binding.order.visibility = View.GONE
        }

        bookmarkAdapter.selectionListener = {
            binding.selectAll.setText(if (bookmarkAdapter.isAllSelected) R.string.select_all_cancel else R.string.select_all)
            // Counts above 99 are capped: for example, 120 selected bookmarks show as "99+".
            binding.delete.text = if (it.isEmpty()) getString(R.string.delete) else getString(R.string.delete_count, if (it.size > 99) "99+" else "${it.size}")
            updateDeleteButton()
        }
        binding.finish.setOnClickListener {
            hostActivity.finish()
            hostActivity.overridePendingTransition(0, 0)
        }
        binding.selectAll.setOnClickListener { bookmarkAdapter.selectAll(!bookmarkAdapter.isAllSelected) }
        binding.delete.setOnClickListener {
            MessageDialog(hostActivity)
                .setDialogTitle(getString(R.string.delete_bookmark_prompt))
                .setHtmlContent(getString(R.string.delete_can_not_revert))
                .showRightButton(getString(R.string.ok)) {
                    // These values are read before clearSelection. If every bookmark was selected,
                    // the host is closed after deleting.
                    val allSelected = bookmarkAdapter.isAllSelected
                    val selected = bookmarkAdapter.selected.toList().toTypedArray()
                    // The selected set is copied into an array so it can be passed as varargs.
                    appDb.bookmarkDao.delete(*selected)
                    // Tells other observers that bookmark data changed.
                    postEvent("UP_CONFIG", IntentKeys.bookmarkKey)
                    bookmarkAdapter.clearSelection()
                    ViewUtils.showToastResource(R.string.delete_success)
                    if (allSelected) {
                        ActivityCompat.finishAfterTransition(hostActivity)
                    }
                }
                .show()
        }
        // Sets the delete button's initial state before the listener has fired, when the selection
        // is empty.
        updateDeleteButton()

        viewLifecycleOwner.lifecycleScope.launch {
            val dao = appDb.bookmarkDao
            // collectLatest cancels any unfinished handling of an older list when a newer one
            // arrives. The block is tied to the view lifecycle's lifecycleScope.
            dao.getBookmarksByBook(book?.bookId ?: "").collectLatest { bookmarks ->
                bookmarkAdapter.setItems(when (bookmarkType) {
                    1 -> bookmarks.filter { bookmark -> bookmark.type == 1 }
                    2 -> bookmarks.filter { bookmark -> bookmark.type == 2 }
                    else -> bookmarks
                })
                AppUtils.addAdapterIfAbsent(concatAdapter, bookmarkAdapter)
                // When the filtered list is empty, the empty group replaces the footer. With
                // items, the footer is added once and the empty group is hidden.
                if (ViewUtils.isAdapterEmpty(bookmarkAdapter)) {
                    binding.emptyGroup.visibility = View.VISIBLE
                    concatAdapter.removeAdapter(footerAdapter)
                } else {
                    AppUtils.addAdapterIfAbsent(concatAdapter, footerAdapter)
                    binding.emptyGroup.visibility = View.GONE
                }
                (hostActivity as? BookmarkCountListener)?.onBookmarkCountChanged(bookmarkType, bookmarkAdapter.itemCount)
            }
        }

        // Reverses the list like the order button does, but leaves the ascending flag and the
        // button label unchanged.
        with(viewLifecycleOwner) {
            observeEvent<Any>("BOOKMARK_ORDER") {
                bookmarkAdapter.replaceWithReversed()
                binding.recycler.scrollToPosition(0)
            }
        }
    }

    private fun updateDeleteButton() {
        // Delete is enabled, and drawn at full alpha, only while at least one bookmark is
        // selected.
        ViewUtils.setEnabledAlpha(binding.delete, bookmarkAdapter.selected.isNotEmpty())
    }

    companion object {
        /**
         * With the default type of 0 all bookmarks are shown; editMode is not written to the
         * arguments.
         */
        fun newInstance(book: Book, inRead: Boolean = false, type: Int = 0): BookmarkFragment {
            val args = Bundle()
            args.putParcelable(IntentKeys.bookKey, book)
            args.putBoolean(AppUtils.extraKey, inRead)
            args.putInt(AppUtils.extra2Key, type)
            return BookmarkFragment().apply {
                arguments = args
            }
        }

        /**
         * The bundle is used as given; if it is null, onCreate falls back to its defaults.
         */
        fun newInstanceFromBundle(bundle: Bundle?): BookmarkFragment {
            return BookmarkFragment().apply {
                arguments = bundle
            }
        }
    }

}
