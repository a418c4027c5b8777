package com.solbeno.app.novel.ui.shelf

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SORT_STATUS
import com.solbeno.app.novel.common.SORT_TYPE_INDEX
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.entity.toBookChapter
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.ReadActivity
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.laidOut
import androidx.core.view.children
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.Record
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.ui.adapter.HistoryAdapter
import com.solbeno.app.novel.ui.adapter.ShelfRecommendAdapter
import com.solbeno.app.novel.ui.main.HolderActivity
import com.solbeno.app.novel.ui.viewmodel.ShelfViewModel
import com.solbeno.app.novel.utils.TimeFormatUtils
import app.ui.PayConfig
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServers
import java.time.Duration
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class ShelfTest {

    @Before
    fun setUp() {
        StubServers.start()
        AppSettings.isPrivacyAccepted = true
        PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), null)
        appDb.clearAllTables()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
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

    private fun openShelfTab(): Pair<MainActivity, ShelfHomeFragment> {
        val intent = Intent(AppHolder.instance, MainActivity::class.java).putExtra("tab", "SHELF")
        val main = open(MainActivity::class.java, intent)
        return main to main.supportFragmentManager.findFragmentByTag("SHELF") as ShelfHomeFragment
    }

    /** Opens the page that the shelf tab's manage entry starts. */
    private fun manage(main: MainActivity, home: ShelfHomeFragment): HolderActivity {
        home.requireView().findViewById<View>(R.id.manage).performClick()
        val page = shadowOf(main).nextStartedActivity
        return open(HolderActivity::class.java, page)
    }

    @Test
    fun shelfListsSortsChecksUpdatesAndDeletesInEditMode() {
        AppSettings.shelfSortTypeIndex = SORT_STATUS
        appDb.bookDao.insert(
            Book(bookId = "b001", bookName = "The Jade Gate", inShelf = true, durChapterTime = 1000, durChapterPos = 10, totalChapterNum = 5),
            Book(bookId = "b002", bookName = "Nine Peaks Sword", inShelf = true, durChapterTime = 2000),
            Book(bookId = "b003", bookName = "Ashes of the Sky Sect", durChapterTime = 3000)
        )
        // b001 was read when the server had 5 of its chapters; the server now has a sixth
        appDb.chapterDao.insertAll(runBlocking { Api.fetchChapterList("b001") }!!.take(5).map { it.toBookChapter("b001") })
        ReadBook.replaceBook(appDb.bookDao.get("b001")!!) // b001 was open in the reader in this run
        val (main, home) = openShelfTab()
        val shelf = ViewModelProvider(main)[ShelfViewModel::class.java]
        idleUntil { shelf.books.value?.size == 2 }
        assertEquals(listOf("b002", "b001"), shelf.books.value!!.map { it.bookId })
        // the update check takes the chapter counts from the server
        idleUntil { appDb.bookDao.get("b001")!!.totalChapterNum == 6 && appDb.bookDao.get("b002")!!.totalChapterNum == 5 }
        assertEquals(6, appDb.chapterDao.countChapters("b001")) // the new chapter is stored
        val shelfList = home.childFragmentManager.fragments.filterIsInstance<ShelfListFragment>().single()
        val list = shelfList.requireView().findViewById<RecyclerView>(R.id.recycler)
        val status = { laidOut(list).children.first { it.findViewById<TextView>(R.id.name).text == "The Jade Gate" }.findViewById<TextView>(R.id.status).text.toString() }
        idleUntil { status() == main.getString(R.string.read_status_count, 5) } // the row follows the stored book

        AppSettings.shelfSortTypeIndex = SORT_TYPE_INDEX
        shelfList.loadShelf()
        idleUntil { shelf.books.value!!.first().lastModifyTime > 0 }
        assertEquals(shelf.books.value!!.sortedByDescending { it.lastModifyTime }, shelf.books.value)

        val edit = manage(main, home)
        edit.findViewById<View>(R.id.select_all).performClick()
        edit.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        assertFalse(appDb.bookDao.get("b001")!!.inShelf || appDb.bookDao.get("b002")!!.inShelf)

        // opened again, the reader offers the new chapter
        AppUtils.startReadActivity(AppHolder.instance, "b001")
        open(ReadActivity::class.java, shadowOf(AppHolder.instance).nextStartedActivity)
        idleUntil { ReadBook.chapterSize == 6 }
    }

    @Test
    fun historyListsLatestFirstWithLastReadTimeAddsToShelfAndDeletes() {
        val now = System.currentTimeMillis()
        appDb.bookDao.insert(Book(bookId = "b001", bookName = "The Jade Gate"))
        appDb.recordDao.insert(
            Record("b002", "Nine Peaks Sword", readTime = 60_000, lastRead = now - 86_400_000),
            Record("b001", "The Jade Gate", readTime = 120_000, lastRead = now - 3_600_000)
        )
        val (main, home) = openShelfTab()
        home.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val history = home.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val recycler = history.requireView().findViewById<RecyclerView>(R.id.recycler)
        val adapter = recycler.adapter as HistoryAdapter
        idleUntil { adapter.items.size == 2 }
        assertEquals(listOf("b001", "b002"), adapter.items.map { it.bookId })
        val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        assertEquals(TimeFormatUtils.formatRelativeTime(now - 3_600_000), holder.itemView.findViewById<TextView>(R.id.read_time).text)
        holder.itemView.findViewById<View>(R.id.btn).performClick()
        assertTrue(appDb.bookDao.get("b001")!!.inShelf)
        // a row bound in selection mode and bound again after it opens the book
        adapter.isSelectionMode = true
        laidOut(recycler)
        adapter.isSelectionMode = false
        laidOut(recycler).children.first().performClick()
        assertEquals("b001", shadowOf(main).nextStartedActivity.getStringExtra(IntentKeys.bookIdKey))

        val edit = manage(main, home)
        edit.findViewById<View>(R.id.select_all).performClick()
        edit.findViewById<View>(R.id.delete).performClick()
        idleUntil { history.isHistoryEmpty() }
        // with the history empty, manage opens no page
        home.requireView().findViewById<View>(R.id.manage).performClick()
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun recommendedBookAddedToTheShelfKeepsItsProgress() {
        appDb.bookDao.insert(Book(bookId = "b013", bookName = "Star Farmer", durChapterIndex = 3))
        val adapter = ShelfRecommendAdapter { false }
        adapter.setItems(listOf(WebBook(bookId = "b013", bookName = "Star Farmer")))
        val holder = adapter.createViewHolder(FrameLayout(AppHolder.instance), 0)
        adapter.bindViewHolder(holder, 0)
        holder.itemView.findViewById<View>(R.id.btn).performClick()
        val book = appDb.bookDao.get("b013")!!
        assertTrue(book.inShelf)
        assertEquals(3, book.durChapterIndex)
    }
}
