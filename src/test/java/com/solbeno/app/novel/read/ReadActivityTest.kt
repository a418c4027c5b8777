package com.solbeno.app.novel.read

import android.content.Intent
import android.os.Looper
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.read.page.ReadView
import com.solbeno.app.novel.read.db.appDb
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solbeno.app.novel.ui.main.CatalogActivity
import com.solbeno.app.novel.ui.main.ReadEndActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import app.ui.PayConfig
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    private fun openBook(chapterIndex: Int = 0): ReadActivity {
        StubServers.start()
        PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), null)
        appDb.clearAllTables()
        ReadBook.reset()
        val intent = Intent(AppHolder.instance, ReadActivity::class.java).putExtra(IntentKeys.bookIdKey, "b001")
            .putExtra(IntentKeys.chapterIndexKey, chapterIndex)
        val activity = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<ReadView>(R.id.read_view).curPage.textPage != null }
        return activity
    }

    @Test
    fun openBookShowsCoverThenFirstChapterText() {
        val readView = openBook().findViewById<ReadView>(R.id.read_view)

        assertEquals(0, ReadBook.durChapterIndex)
        assertEquals(1, readView.curPage.textPage!!.businessType)
        readView.pageDelegate!!.nextPage()
        idleUntil { ReadBook.durPageIndex == 1 }
        val page = readView.curPage.textPage!!
        assertEquals(-1, page.businessType)
        assertTrue(page.text.startsWith(ReadBook.chapterList[0].title))
    }

    @Test
    fun catalogListsChaptersAndOpensTheChosenOne() {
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
