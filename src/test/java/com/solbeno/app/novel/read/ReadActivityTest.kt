package com.solbeno.app.novel.read

import android.content.Intent
import android.os.Looper
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.read.panel.BookIntroPanel
import com.solbeno.app.novel.widget.BookCoverView
import com.solbeno.app.novel.read.page.ReadView
import com.solbeno.app.novel.read.db.appDb
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solbeno.app.novel.ui.main.CatalogActivity
import com.solbeno.app.novel.ui.main.CatalogFragment
import com.solbeno.app.novel.ui.main.BookDetailActivity
import com.solbeno.app.novel.ui.main.BookmarkManageActivity
import com.solbeno.app.novel.ui.mine.MyBookmarkActivity
import com.solbeno.app.novel.ui.main.HolderActivity
import com.solbeno.app.novel.ui.mine.MyDownloadActivity
import com.solbeno.app.novel.read.provider.BookHelp
import android.content.ClipboardManager
import android.view.MotionEvent
import org.robolectric.shadows.ShadowDialog
import com.solbeno.app.novel.ui.main.BookmarkFragment
import com.google.android.material.tabs.TabLayout
import com.solbeno.app.novel.ui.main.ReadEndActivity
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PaySdk
import app.model.PkgConfig
import com.solbeno.app.novel.ui.pay.RechargePanel
import com.solbeno.app.novel.ui.pay.VipActivity
import com.solbeno.app.novel.ui.viewmodel.Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadActivityTest {

    @Test
    fun openBookShowsCoverWhoseStartButtonOpensTheFirstChapterText() {
        val readView = openBook().findViewById<ReadView>(R.id.read_view)

        assertEquals(0, ReadBook.durChapterIndex)
        assertEquals(1, readView.curPage.textPage!!.businessType)
        val start = readView.curPage.findViewById<android.widget.TextView>(R.id.start_read)
        assertEquals(readView.context.getString(R.string.slide_left_start_read), start.text.toString())
        val (x, y) = (start.left + start.right) / 2f to (start.top + start.bottom) / 2f // a tap on the page, on the button
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { ReadBook.durPageIndex == 1 }
        val page = readView.curPage.textPage!!
        assertEquals(-1, page.businessType)
        assertTrue(page.text.startsWith(ReadBook.chapterList[0].title))
    }

    @Test
    fun theReadingPositionIsSavedAndRestoredAtTheNextOpen() {
        val readView = openBook().findViewById<ReadView>(R.id.read_view)
        readView.pageDelegate!!.nextPage()
        idleUntil { ReadBook.durPageIndex == 1 }
        readView.pageDelegate!!.nextPage()
        idleUntil { appDb.bookDao.get("b001")?.durChapterIndex == 1 }
        ReadBook.reset()
        AppUtils.startReadActivity(AppHolder.instance, "b001") // as the shelf opens it: no chapter given
        val again = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(AppHolder.instance).nextStartedActivity).setup().get()
        idleUntil { again.findViewById<ReadView>(R.id.read_view).curPage.textPage != null }
        assertEquals(1, ReadBook.durChapterIndex)
        assertTrue(again.findViewById<ReadView>(R.id.read_view).curPage.textPage!!.text.startsWith(ReadBook.chapterList[1].title))
    }

    @Test
    fun aBookShelvedFromItsDetailPageStaysOnTheShelfAsItsPagesTurn() {
        val activity = openBook()
        activity.showMenuBar()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.read_menu).findViewById<android.view.View>(R.id.more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.info_click).performClick()
        // the detail page gets its own copy of the book, as Android parcels the intent between activities
        val parcel = android.os.Parcel.obtain().apply { shadowOf(activity).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        detail.findViewById<android.view.View>(R.id.add_shelf).performClick()
        detail.finish()
        activity.findViewById<ReadView>(R.id.read_view).pageDelegate!!.nextPage()
        idleUntil { ReadBook.durPageIndex == 1 }
        assertTrue(appDb.bookDao.get("b001")!!.inShelf)
    }

    @Test
    fun theCoverPagesIntroShowsTheDescriptionAndItsButtonStartsReading() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        val cover = readView.curPage.getChildAt(1) as BookCoverView
        val more = cover.findViewById<android.view.View>(R.id.more)
        val (x, y) = (more.left + more.right) / 2f to (more.top + more.bottom) / 2f // the intro's "more", shown for a long description
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val intro = activity.supportFragmentManager.fragments.filterIsInstance<BookIntroPanel>().single().requireView()
        assertEquals(ReadBook.book!!.description, intro.findViewById<android.widget.TextView>(R.id.desc).text.toString())
        intro.findViewById<android.view.View>(R.id.button).performClick()
        idleUntil { ReadBook.durPageIndex == 1 }
    }

    @Test
    fun catalogListsChaptersTogglesAndNamesItsOrderAndOpensTheChosenOne() {
        val activity = openBook()
        activity.onMenuRefresh()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogActivity::class.java.name, started.component!!.className)
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, started).setup().get()
        idleUntil { catalog.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0 }
        val recycler = catalog.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        assertEquals(ReadBook.chapterSize, recycler.adapter!!.itemCount)
        val progress = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.progress)
        assertTrue(progress.text.toString(), Regex(Regex.escape(catalog.getString(R.string.already_read)) + "[\\d.]+%").matches(progress.text))
        val order = catalog.findViewById<android.widget.TextView>(R.id.order)
        assertEquals(catalog.getString(R.string.ascending_order), order.text.toString())
        order.performClick()
        assertEquals(catalog.getString(R.string.descending_order), order.text.toString())
        assertEquals(ReadBook.chapterSize - 1, (recycler.adapter as CatalogFragment.ChapterAdapter).items.first().index)
        order.performClick()
        laidOut(recycler)
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val read = shadowOf(catalog).nextStartedActivity
        assertEquals(2, read.getIntExtra(IntentKeys.chapterIndexKey, -1))
    }

    @Test
    fun pullDownAddsABookmarkOnThePageAndRemovesIt() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        readView.pageDelegate!!.nextPage()
        idleUntil { ReadBook.durPageIndex == 1 }
        val pull = activity.findViewById<SmartRefreshLayout>(R.id.pull_layout)
        pull.autoRefresh()
        idleUntil { appDb.bookmarkDao.getChapterMarksType1("b001", 0).isNotEmpty() }
        val mark = appDb.bookmarkDao.getChapterMarksType1("b001", 0).single()
        assertEquals(ReadBook.durChapterPos, mark.chapterPos)
        assertTrue(ReadBook.curTextChapter!!.pageBookmarks.contains(mark))
        idleUntil { !pull.isRefreshing }
        pull.autoRefresh()
        idleUntil { appDb.bookmarkDao.getChapterMarksType1("b001", 0).isEmpty() }
    }

    @Test
    fun autoPageStartsPagesOnAndStops() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        activity.onMenuRefreshRequest()
        assertTrue(readView.isAutoPage())
        // the cover, the short first chapter's one text page, then the second chapter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        idleUntil { ReadBook.durChapterIndex == 1 }
        activity.onMenuRefreshRequest()
        assertTrue(!readView.isAutoPage())
        val pos = ReadBook.durChapterPos
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, ReadBook.durChapterIndex)
        assertEquals(pos, ReadBook.durChapterPos)
    }

    @Test
    fun lockedChapterShowsTheLockPage() {
        // the stand-in's first four chapters are free; the fifth is locked for a reader without coins
        val readView = openBook(chapterIndex = 4).findViewById<ReadView>(R.id.read_view)
        assertEquals(4, ReadBook.durChapterIndex)
        assertEquals(2, readView.curPage.textPage!!.businessType)
    }

    @Test
    fun tappingTheLockPagesDrawnUnlockButtonStartsUnlocking() {
        val activity = openBook(chapterIndex = 4)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        generateSequence { shadowOf(activity).nextStartedActivity }.count() // opening the locked chapter already went to the VIP page
        val btn = readView.curPage.findViewById<android.view.View>(R.id.btn)
        val (x, y) = (btn.left + btn.right) / 2f to (btn.top + btn.bottom) / 2f
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        // no package config: unlocking goes to the VIP page
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun lockPageWithTooFewCoinsLeadsToBuyingCoinsThenUnlocksWithThem() {
        val activity = openBook(chapterIndex = 5)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        // no package config: the VIP page
        activity.onBusinessClick(2, readView.curPage.textPage!!)
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // with the package config: the recharge panel; buying coins there unlocks the chapter with them
        Data.pkgConfig = PkgConfig(agreeButton = true)
        activity.onBusinessClick(2, readView.curPage.textPage!!)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<RechargePanel>().single()
        // its title states the chapter's price
        assertEquals(activity.getString(R.string.unlock_this_chapter) + Data.threshold + activity.getString(R.string.book_coin),
            panel.requireView().findViewById<android.widget.TextView>(R.id.title).text.toString())
        buySku("page2")
        val coins = Data.balance
        panel.successCallback!!("coin")
        idleUntil { readView.curPage.textPage?.businessType == -1 }
        assertEquals(5, ReadBook.durChapterIndex)
        assertEquals(coins - 30, Data.balance)
        Data.pkgConfig = null
    }

    @Test
    fun nextChapterLockedUnlocksWithTheCoinsHeld() {
        val activity = openBook(chapterIndex = 3, buy = "page2") // the last free chapter, with coins
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        val coins = Data.balance
        activity.showMenuBar()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.next).performClick()
        idleUntil { ReadBook.durChapterIndex == 4 && readView.curPage.textPage?.businessType == -1 }
        assertTrue(readView.curPage.textPage!!.text.startsWith(ReadBook.chapterList[4].title))
        assertEquals(coins - 30, Data.balance)
    }

    @Test
    fun aVipReadsALockedChapterWithoutUnlocking() {
        val readView = openBook(chapterIndex = 4, buy = "page1").findViewById<ReadView>(R.id.read_view)
        assertTrue(PaySdk.isVip())
        assertEquals(-1, readView.curPage.textPage!!.businessType)
        assertTrue(readView.curPage.textPage!!.text.startsWith(ReadBook.chapterList[4].title))
    }

    @Test
    fun bookmarkDrawerListsTheBooksBookmarksAndOpensTheChosenPage() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        bookmarkTextPage(activity)
        readView.pageDelegate!!.prevPage()
        idleUntil { ReadBook.durPageIndex == 0 }
        activity.onMenuRefresh()
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        catalog.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val drawer = catalog.supportFragmentManager.fragments.filterIsInstance<BookmarkFragment>().single()
        val list = drawer.requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { ReadBook.durPageIndex == 1 }
        assertTrue(catalog.isFinishing)
    }

    @Test
    fun myBookmarksListsTheBookOpensItsManagePageAndDeletes() {
        val activity = openBook()
        bookmarkTextPage(activity)
        val mine = Robolectric.buildActivity(MyBookmarkActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (list.adapter?.itemCount ?: 0) == 1 }
        val row = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(ReadBook.book!!.bookName, row.findViewById<android.widget.TextView>(R.id.name).text.toString())
        row.performClick()
        val manageIntent = shadowOf(mine).nextStartedActivity
        val manage = Robolectric.buildActivity(BookmarkManageActivity::class.java, manageIntent).setup().get()
        assertEquals(ReadBook.book!!.bookName, manage.findViewById<android.widget.TextView>(R.id.name).text.toString())
        mine.findViewById<android.view.View>(R.id.right_text).performClick()
        mine.findViewById<android.view.View>(R.id.select_all).performClick()
        mine.findViewById<android.view.View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.right_button).performClick()
        idleUntil { list.adapter!!.itemCount == 0 }
        assertTrue(appDb.bookmarkDao.getChapterMarksType1("b001", 0).isEmpty())
    }

    @Test
    fun bookmarkManageEditsAndDeletesTheBooksBookmarks() {
        val activity = openBook()
        bookmarkTextPage(activity)
        BookmarkManageActivity.launch(activity, ReadBook.book)
        val manage = Robolectric.buildActivity(BookmarkManageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        manage.findViewById<android.view.View>(R.id.right_text).performClick()
        val edit = Robolectric.buildActivity(HolderActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        edit.findViewById<android.view.View>(R.id.select_all).performClick()
        edit.findViewById<android.view.View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.right_button).performClick()
        idleUntil { appDb.bookmarkDao.getChapterMarksType1("b001", 0).isEmpty() }
        assertTrue(edit.isFinishing)
    }

    @Test
    fun moreMenuDownloadsTheFreeChaptersAndMyDownloadsListsThemAndDeletesTheirCache() {
        val activity = openBook() // a reader without VIP or coins downloads the free chapters only
        activity.showMenuBar()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.read_menu).findViewById<android.view.View>(R.id.more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.download).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.download_free).performClick()
        idleUntil { appDb.bookDao.get("b001")?.downloadFlag == 1 }
        val book = ReadBook.book!!
        val locked = ReadBook.chapterList.count { !it.isReadable() }
        assertEquals(ReadBook.chapterList.map { it.isReadable() }, ReadBook.chapterList.map { BookHelp.hasContent(book, it) })
        val downloads = Robolectric.buildActivity(MyDownloadActivity::class.java).setup().get()
        val list = downloads.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        val row = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(downloads.getString(R.string.already_download_chapter_count, ReadBook.chapterSize - locked),
            row.findViewById<android.widget.TextView>(R.id.count).text.toString())
        assertEquals(downloads.getString(R.string.download_left_count, locked),
            row.findViewById<android.widget.TextView>(R.id.left_count).text.toString())
        downloads.findViewById<android.view.View>(R.id.right_text).performClick()
        downloads.findViewById<android.view.View>(R.id.select_all).performClick()
        downloads.findViewById<android.view.View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.right_button).performClick()
        idleUntil { appDb.bookDao.get("b001")?.downloadFlag == 0 }
        assertTrue(ReadBook.chapterList.none { BookHelp.hasContent(book, it) })
        assertEquals(0, appDb.chapterDao.countDownloaded("b001"))
    }

    @Test
    fun longPressSelectsTextAndCopyPutsItOnTheClipboard() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        val line = longPressLastLine(readView)
        val selected = readView.curPage.selectText
        assertEquals(line.text.take(1), selected)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val copy = arrayListOf<android.view.View>().also {
            popup.contentView.findViewsWithText(it, activity.getString(R.string.copy), android.view.View.FIND_VIEWS_WITH_TEXT)
        }.first()
        copy.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(selected, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun readEndShowsARandomFirstChapterAndPutsItsBookOnTheShelf() {
        StubServers.start()
        appDb.clearAllTables()
        val book = com.solbeno.app.novel.read.entities.Book(bookId = "b001", bookName = "The Jade Gate", parentCategoryId = "p01")
        val intent = Intent(AppHolder.instance, ReadEndActivity::class.java).putExtra(IntentKeys.bookKey, book)
        val end = Robolectric.buildActivity(ReadEndActivity::class.java, intent).setup().get()
        val text = end.findViewById<android.widget.TextView>(R.id.text)
        idleUntil { text.text.isNotEmpty() }
        end.findViewById<android.view.View>(R.id.button).performClick()
        val read = shadowOf(end).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, read.component!!.className)
        assertTrue(appDb.bookDao.get(read.getStringExtra(IntentKeys.bookIdKey)!!)!!.inShelf)
    }
}
