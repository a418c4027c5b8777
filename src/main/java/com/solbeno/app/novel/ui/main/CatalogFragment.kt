/*
 * Shows a book's chapter list inside a fragment, built from the Book passed in its arguments. Rows
 * come from a database flow of the book's chapters, so any insert into that table redraws the
 * list. When no book was given, or the stored chapter count differs from the book's
 * totalChapterNum, chapters are fetched from Api and written to the database, which refreshes the
 * list through the same flow. The order button reverses the rows already shown, and the flow
 * collector applies the same flag to each new emission. The chapter currently being read is
 * highlighted with its progress, and tapping a row opens the reader at that chapter.
 */
package com.solbeno.app.novel.ui.main

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.novel.binding.CatalogFragmentBinding
import app.novel.binding.ItemChapterBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.getBookStatusText
import com.solbeno.app.novel.entity.toBookChapter
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.entities.TextPage
import com.solbeno.app.novel.utils.LogUtils
import com.solbeno.app.novel.widget.StatusView
import kotlinx.coroutines.launch

class CatalogFragment : BaseFragment() {
    companion object {
        /**
         * Stores the book under IntentKeys.bookKey, which onCreate reads back, so a fragment made
         * without this has no book and an empty bookId.
         */
        fun newInstance(book: Book): CatalogFragment {
            val bundle = Bundle()
            bundle.putParcelable(IntentKeys.bookKey, book)
            return CatalogFragment().apply {
                arguments = bundle
            }

        }
    }

    private var statusView: StatusView? = null
    private val binding by lazy {
        CatalogFragmentBinding.inflate(layoutInflater)
    }
    private var book: Book? = null
    /**
     * Key for every database query and Api call here; empty when no book was passed.
     */
    private var bookId: String = ""
    /**
     * True from the start of loadChapterList until its fetch returns, and the order toggle is
     * refused while it is set.
     */
    private var loading = false
    private val adapter = ChapterAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        book = arguments?.getParcelable(IntentKeys.bookKey)
        bookId = book?.bookId ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        book?.also {
            binding.totalCount.text = getString(
                R.string.book_status_chapter_count,
                it.getBookStatusText(),
                it.totalChapterNum
            )
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter

        binding.order.setOnClickListener {
            if (loading) {
                ViewUtils.showToastResource(R.string.loading_all_chapters_and_wait)
                return@setOnClickListener
            }
            // The shown items are reversed in place rather than reloaded, so ascending must flip
            // here for the collector below to order later emissions the same way.
            ascending = !ascending
            adapter.replaceWithReversed()

            binding.order.setText(if (ascending) R.string.ascending_order else R.string.descending_order)
            binding.order.setCompoundDrawablesWithIntrinsicBounds(
                if (ascending) R.drawable.ascending_order else R.drawable.descending_order,
                0,
                0,
                0
            )
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }

        val config = ReadConfig2
        TextViewCompat.setCompoundDrawableTintList(
            binding.order,
            ColorStateList.valueOf(config.secondaryColor)
        )
        binding.order.setTextColor(ColorStateList.valueOf(config.secondaryColor))
        binding.totalCount.setTextColor(ColorStateList.valueOf(config.secondaryColor))
        binding.divider.setBackgroundColor(config.readBgColor)

        // The collector lives as long as the view, and each emission replaces all items, reversed
        // when descending. For the book currently open in ReadBook, the list then scrolls to
        // durChapterIndex after 200 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            getAppDb().chapterDao.getChaptersByBook(bookId).collect {
                adapter.setItems(if (ascending) it else it.reversed())
                if (bookId == ReadBook.curBook?.bookId) {
                    binding.recyclerView.postDelayed({
                        binding.recyclerView.layoutManager?.scrollToPosition(ReadBook.durChapterIndex)
                    }, 200)
                }
            }
        }

        // Fetch when there is no book or the database count differs from totalChapterNum; the last
        // stored chapter's id is passed as chapterId, or null when nothing is stored yet.
        if (book == null || getAppDb().chapterDao.countChapters(bookId) != book?.totalChapterNum) {
            LogUtils.warn("数据库章节数和详情不一致，拉取更新章节")
            statusView = StatusView.attachTo(binding.root)
            val latest = getAppDb().chapterDao.getLastChapter(bookId)
            loadChapterList(updateChapterId = latest?.chapterId)
        }
    }

    private var ascending: Boolean = true
    /**
     * A null Api result counts as an empty list. New chapters are inserted and ReadBook is
     * refreshed, and the flow in onViewCreated then updates the adapter. The empty view, with a
     * retry that fetches again with no chapterId, is shown only when nothing came back and the
     * list is still empty; otherwise the status view is hidden.
     */
    private fun loadChapterList(updateChapterId: String? = null) {
        loading = true
        // Runs in the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch {
            statusView?.showLoading()
            val chapterList = Api.fetchChapterList(
                bookId = bookId,
                chapterId = updateChapterId
            )?.map { it.toBookChapter(bookId) } ?: emptyList()
            loading = false
            if (chapterList.isNotEmpty()) {
                getAppDb().chapterDao.insertAll(chapterList)
                ReadBook.refreshBook(bookId)
            }
            if (chapterList.isEmpty() && adapter.itemCount == 0) {
                statusView?.showEmpty {
                    loadChapterList()
                }
            } else {
                statusView?.hide()
            }
        }
    }

    inner class ChapterAdapter : SelectableListAdapter<ItemChapterBinding, BookChapter>() {
        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemChapterBinding>,
            position: Int
        ) {
            val item = items[position]
            with(holder.binding) {
                name.text = item.getTitleText()
                // Only the row whose chapter index equals ReadBook.durChapterIndex is highlighted
                // and may show progress.
                if (item.index == ReadBook.durChapterIndex) {
                    val config = ReadConfig2
                    name.setTextColor(config.selectColor)
                    progress.setTextColor(config.selectColor)
                    if (!item.isReadable()) {
                        progress.text = ""
                        progress.visibility = View.GONE
                    } else {
                        // Page index is zero-based, so durPageIndex 2 with pageSize 10 gives 3.0 /
                        // 10 = 0.3 before formatting; pageSize falls back to 1 when no chapter is
                        // laid out.
                        val index = ReadBook.durPageIndex + 1.toDouble()
                        val count = ReadBook.curTextChapter?.pageSize ?: 1
                        val percent = TextPage.percentFormat.format(index / count)
                        progress.text = getString(R.string.already_read) + percent
                        progress.visibility = View.VISIBLE
                    }
                } else {
                    name.setTextColor(ReadConfig2.secondaryColor)
                    progress.text = ""
                    progress.visibility = View.GONE
                }
                // The lock icon shows on every chapter that is not readable, highlighted or not.
                lock.visibility = if (item.isReadable()) View.GONE else View.VISIBLE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemChapterBinding> {
            val holder = BaseViewHolderWithBinding(
                ItemChapterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            // 在这里实现子view的监听,能避免重复设置监听
            holder.binding.root.setOnClickListener {
                // A negative position means the holder is not bound to an item, so the click is
                // ignored.
                val position = holder.bindingAdapterPosition
                if (position < 0) {
                    return@setOnClickListener
                }
                // Uses the chapter's own index, not the row position, so the right chapter opens
                // in either order.
                AppUtils.startReadActivity(
                    hostActivity,
                    bookId,
                    items[position].index
                )
            }
            return holder
        }

    }

}
