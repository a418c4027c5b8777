package com.solbeno.app.novel.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.formatWordCount
import com.solbeno.app.novel.ui.adapter.BookAdapter
import com.solbeno.app.novel.ui.adapter.BookCardAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.ui.category.MajorCateFragment
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.read.ReadActivity
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.widget.StatusView
import app.ui.PayConfig
import com.tools.pay.PaySdk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Before
    fun setUp() {
        StubServers.start()
        AppSettings.isPrivacyAccepted = true
    }

    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    @After
    fun close() {
        opened.forEach { it.destroy() }
        appDb.clearAllTables()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    /** Pulls the list up (or down) as the footer (or header) does, and waits until the load is over. */
    private fun SmartRefreshLayout.loads(more: Boolean = true) {
        assertTrue(if (more) autoLoadMore() else autoRefresh())
        idleUntil { state == RefreshState.None }
    }

    /** The footer shows its no-more text. */
    private fun SmartRefreshLayout.saysNoMore() = (refreshFooter!!.view as ViewGroup).children.any { it is TextView && it.isVisible }

    /** The status line the adapter binds for a position. */
    @Suppress("UNCHECKED_CAST")
    private fun line(adapter: RecyclerView.Adapter<*>, parent: ViewGroup, position: Int): String {
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = a.createViewHolder(parent, a.getItemViewType(position))
        a.bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(R.id.status).text.toString()
    }

    @Test
    fun homeListsBooksFromTheServerAndLoadsMore() {
        Data.reloadAll()
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.findFragmentByTag("MAIN") as MainFragment
        idleUntil { home.mHomeGuessAdapter.itemCount > 0 && home.mRecommendAdapter.items.isNotEmpty() }
        val first = home.mHomeGuessAdapter.itemCount
        // the guess feed has no end: each pull-up adds a page, and pull-down loads the first again
        home.binding.refresh.loads()
        home.binding.refresh.loads()
        assertEquals(3 * first, home.mHomeGuessAdapter.itemCount)
        home.binding.refresh.loads(more = false)
        assertEquals(first, home.mHomeGuessAdapter.itemCount)
        // after another tab was chosen, a recreated screen shows one tab
        main.findViewById<ViewGroup>(R.id.navigation_bar).getChildAt(2).performClick()
        val again = opened.last().recreate().get() as MainActivity
        val tabs = listOf("MAIN", "CATEGORY", "SHELF", "MINE").mapNotNull { again.supportFragmentManager.findFragmentByTag(it) }
        assertEquals(1, tabs.count { it.isVisible })
    }

    @Test
    fun searchListsMatchesKeepsHistoryAndShowsNoResult() {
        val search = open(SearchActivity::class.java)
        fun search(word: String) {
            Thread.sleep(600) // the search button ignores a second tap within 500 ms
            search.binding.input.setText(word)
            search.binding.search.performClick()
        }
        search("")
        assertFalse(search.concatAdapter.adapters.contains(search.searchAdapter))

        search("Jade")
        idleUntil { search.searchAdapter.itemCount > 0 }
        assertEquals("The Jade Gate", search.searchAdapter.items.first().bookName)
        assertEquals(listOf("Jade"), AppSettings.loadStringList(IntentKeys.searchHistoryKey))

        // each search pages on, also after its word is edited: 36 books hold an "e", 20 a page;
        // a tagless book's line has no "null"
        repeat(2) { time ->
            search("e")
            idleUntil { search.searchAdapter.itemCount == 20 }
            if (time == 1) search.binding.input.setText("Jade")
            search.binding.refresh.loads()
            assertEquals(36, search.searchAdapter.itemCount)
        }
        val tagless = search.searchAdapter.items.indexOfFirst { it.labels.isNullOrEmpty() }
        val book = search.searchAdapter.items[tagless]
        assertEquals("${book.authorName} · ${book.categoryName} · ${search.getString(R.string.status_not_end)}",
            line(search.searchAdapter, search.binding.recycler, tagless))

        search("zzzq")
        idleUntil { search.concatAdapter.adapters.contains(search.emptyAdapter) }

        search.binding.historyClear.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        assertTrue(AppSettings.loadStringList(IntentKeys.searchHistoryKey).isEmpty())
        search.binding.input.setText("")
        assertFalse(search.binding.historyGroup.isVisible)
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun rankListsTheChannelBooksHottestFirstToTheEndAndRefreshes() {
        val rank = open(RankActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val list = rank.supportFragmentManager.all().filterIsInstance<RankListFragment>().first { it.isVisible }
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as SelectableListAdapter<*, *>
        idleUntil { adapter.items.isNotEmpty() }
        assertEquals(20, adapter.items.size)
        val refresh = list.requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        assertFalse(refresh.saysNoMore())
        // page two holds the last book: the footer then says there is no more, and loads no further page
        refresh.loads()
        val heat = adapter.items.map { (it as WebBook).heatValue }
        assertEquals(21, heat.size)
        assertEquals(heat.sortedDescending(), heat)
        assertTrue(refresh.saysNoMore())
        assertFalse(refresh.autoLoadMore())
        val last = adapter.items[20] as WebBook // it has no tags
        assertEquals("${last.categoryName} · ${list.getString(R.string.status_not_end)}", line(adapter, refresh, 20))
        // pull-down loads page one again, and more can be loaded
        refresh.loads(more = false)
        assertEquals(20, adapter.items.size)
        assertFalse(refresh.saysNoMore())
    }

    @Test
    fun categoryTabListsTheBooksOfACategoryHottestFirstToTheEndAndFilters() {
        val intent = Intent(AppHolder.instance, MainActivity::class.java).putExtra("tab", "CATEGORY")
        val main = open(MainActivity::class.java, intent)
        idleUntil { main.supportFragmentManager.all().any { it is MajorCateFragment && it.isVisible } }
        val major = main.supportFragmentManager.all().filterIsInstance<MajorCateFragment>().first { it.isVisible }
        val adapter = major.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as BookAdapter
        idleUntil { adapter.items.isNotEmpty() }
        val heat = adapter.items.map(WebBook::heatValue)
        assertEquals(heat.sortedDescending(), heat)
        assertEquals(setOf("p01", "p02", "p03"), adapter.items.map { it.parentCategoryId }.toSet())
        val refresh = major.requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.loads()
        assertEquals(21, adapter.items.size)
        assertTrue(refresh.saysNoMore())
        // a tagless book's line: author, words, update; no "null"
        val tagless = adapter.items.indexOfFirst { it.labels.isNullOrEmpty() }
        val parts = line(adapter, refresh, tagless).split(" · ")
        assertEquals(listOf(adapter.items[tagless].authorName, adapter.items[tagless].formatWordCount()), parts.take(2))
        assertEquals(3, parts.size)

        // the status filter "Finished" reloads the list with the finished books only
        major.requireView().findViewById<View>(R.id.book_status).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        (popup.getChildAt(0) as ViewGroup).children.single { (it as TextView).text == major.getString(R.string.status_end) }.performClick()
        idleUntil { refresh.state == RefreshState.None && adapter.items.all { it.serialStatus == 1 } }
        assertEquals(listOf("b001", "b004", "b007", "b010", "b013"), adapter.items.map { it.bookId }.sorted())
    }

    @Test
    fun finishedFeedListsFinishedBooks() {
        val intent = Intent(AppHolder.instance, TopFeedActivity::class.java).putExtra(AppUtils.extraKey, 1)
        val feed = open(TopFeedActivity::class.java, intent)
        shadowOf(Looper.getMainLooper()).idle()
        val top = feed.supportFragmentManager.all().filterIsInstance<TopFeedFragment>().first { it.isVisible }
        val concat = top.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as ConcatAdapter
        idleUntil { concat.adapters.filterIsInstance<BookCardAdapter>().any { it.items.isNotEmpty() } }
        val books = concat.adapters.filterIsInstance<BookCardAdapter>().single().items
        assertTrue(books.all { it.serialStatus == 1 })
        assertTrue(top.requireView().findViewById<SmartRefreshLayout>(R.id.refresh).saysNoMore())
    }

    @Test
    fun bookDetailAddsToShelfAndStartsReading() {
        appDb.clearAllTables()
        val book = Book(bookId = "b002", bookName = "Nine Peaks Sword", totalChapterNum = 5)
        val intent = Intent(AppHolder.instance, BookDetailActivity::class.java).putExtra(IntentKeys.bookKey, book)
        val detail = open(BookDetailActivity::class.java, intent)
        detail.findViewById<View>(R.id.add_shelf).performClick()
        assertTrue(appDb.bookDao.get("b002")!!.inShelf)
        detail.findViewById<View>(R.id.read_btn).performClick()
        val read = shadowOf(detail).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, read.component!!.className)
        assertEquals("b002", read.getStringExtra(IntentKeys.bookIdKey))
        // its catalog, opened before any chapter is stored, lists the chapters with no empty state
        PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), null)
        detail.findViewById<View>(R.id.catalog_title).performClick()
        val catalog = open(CatalogActivity::class.java, shadowOf(detail).nextStartedActivity)
        val chapters = catalog.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { chapters.adapter!!.itemCount > 0 }
        assertTrue(catalog.window.decorView.allViews.none { it is StatusView && it.isVisible })
    }
}
