/*
 * Shows one book's bookmarks in a three-page pager with tabs for all entries, bookmarks and
 * underlines, plus the cover, the title and the reading progress. The page fragments report counts
 * back through onBookmarkCountChanged, which writes them into the tab views made by createTabView.
 * The order toggle and the manage button do not talk to the fragments directly. They post a
 * "BOOKMARK_ORDER" event or open HolderActivity with the current page. Everything that needs the
 * book is skipped when the intent carries none.
 */
package com.solbeno.app.novel.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.flowbus.observeEventConsumed
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.getStatusText
import app.novel.binding.ActivityBookmarkManageBinding
import app.novel.binding.BookmarkTabBinding

class BookmarkManageActivity : BaseActivity(),
    BookmarkFragment.BookmarkCountListener {

    /**
     * Built on first access, which is setContentView in onCreate, so every later use shares that
     * one inflated tree.
     */
    private val binding: ActivityBookmarkManageBinding by lazy {
        ActivityBookmarkManageBinding.inflate(layoutInflater)
    }
    /**
     * Null when launch was called without a book, because the extra is then never put.
     */
    private val book: Book? by lazy {
        intent.getParcelableExtra(IntentKeys.bookKey)
    }
    private var ascending = false


    override fun isEdgeToEdge() = true

    /**
     * Type 1 and 2 go to tabs 1 and 2, and any other value, 0 included, goes to tab 0. The safe
     * calls do nothing if that tab or its custom view does not exist, for example when there is no
     * book.
     */
    override fun onBookmarkCountChanged(type: Int, count: Int) {
        when (type) {
            1 -> binding.tabLayout.getTabAt(1)?.customView
                ?.findViewById<TextView>(R.id.count)?.text = count.toString()

            2 -> binding.tabLayout.getTabAt(2)?.customView
                ?.findViewById<TextView>(R.id.count)?.text = count.toString()

            else -> binding.tabLayout.getTabAt(0)?.customView
                ?.findViewById<TextView>(R.id.count)?.text = count.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The event route and the manage button both end in openBookmarkHolder, so both open on
        // the page now showing.
        observeEventConsumed<Any>("NAVIGATE_TO_BOOKMARK_EDIT") {
            openBookmarkHolder()
        }

        addStatusBarHeightPaddingTop(binding.root)

        binding.titleBar.setRightText(getString(R.string.manage))
        binding.titleBar.setRightTextClick {
            openBookmarkHolder()
        }

        // ascending starts false, so the first click shows ascending order and posts true.
        binding.order.setOnClickListener {
            ascending = !ascending
            binding.order.setText(
                if (ascending) R.string.ascending_order else R.string.descending_order
            )
            binding.order.setCompoundDrawablesWithIntrinsicBounds(
                if (ascending) R.drawable.ascending_order else R.drawable.descending_order,
                0,
                0,
                0
            )
            postEvent("BOOKMARK_ORDER", ascending)
        }

        // Without a book, none of the cover, pager, tabs or continue-read listener is set up.
        book?.let { book ->
            binding.continueRead.setOnClickListener {
                AppUtils.startReadActivity(
                    context = this@BookmarkManageActivity,
                    bookId = book.bookId,
                    from = "bookmark_manage"
                )
            }
            ViewUtils.loadImage(binding.cover, book.coverUrl)
            binding.name.text = book.bookName
            // With three pages, a limit of 3 keeps every page's fragment alive alongside the
            // current one.
            binding.viewPager.offscreenPageLimit = 3
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = 3
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        // The third argument picks the page's type, matching the type values in
                        // onBookmarkCountChanged.
                        0 -> BookmarkFragment.newInstance(book, inRead = false, type = 0)
                        1 -> BookmarkFragment.newInstance(book, inRead = false, type = 1)
                        2 -> BookmarkFragment.newInstance(book, inRead = false, type = 2)
                        else -> throw IllegalArgumentException()
                    }
                }
            }

            // It is added before the mediator attaches, so the first tab selected during attach
            // can also get the larger bold style.
            binding.tabLayout.addOnTabSelectedListener(BookmarkTabSelectionListener())

            // Each tab gets an inflated custom view rather than plain text. That is why the
            // listener and the count updates look up R.id.name and R.id.count inside it.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.customView = createTabView(
                    when (position) {
                        0 -> getString(R.string.all)
                        1 -> getString(R.string.bookmark)
                        2 -> getString(R.string.underline)
                        else -> ""
                    }
                )
            }.attach()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again from the database on every resume, so the progress reflects reading done
        // elsewhere.
        val book = book ?: return
        val currentBook = appDb.bookDao.get(book.bookId) ?: return

        // For example, chapter index 12 of 48 gives 12 * 100 / 48 = 25.0, shown as "25.0%".
        val percent = String.format(
            "%.1f%%",
            if (currentBook.totalChapterNum > 0) currentBook.durChapterIndex * 100f / currentBook.totalChapterNum else 0f
        )
        binding.status.text = currentBook.getStatusText() + " · " + getString(R.string.already_read) + percent
    }

    /**
     * The current page index, a true flag and the book go into the bundle for the "bookmark" route
     * of HolderActivity.
     */
    private fun openBookmarkHolder() {
        val page = binding.viewPager.currentItem
        val bundle = Bundle()
        bundle.putInt(AppUtils.extra2Key, page)
        bundle.putBoolean(AppUtils.extra3Key, true)
        bundle.putParcelable(IntentKeys.bookKey, book)
        HolderActivity.startWithData(this, "bookmark", bundle)
    }

    private fun createTabView(name: String): View {
        val binding = BookmarkTabBinding.inflate(layoutInflater)
        binding.name.text = name
        return binding.root
    }

    companion object BookmarkManageLauncher {
        fun launch(context: Context, book: Book?) {
            context.startActivity(
                Intent(context, BookmarkManageActivity::class.java).apply {
                    // The extra is put only for a non-null book.
                    if (book != null) {
                        putExtra(IntentKeys.bookKey, book)
                    }
                }
            )
        }
    }

}
