package com.solbeno.app.novel.read

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import app.ui.InitListener
import app.ui.PayConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.TextLine
import com.solbeno.app.novel.read.page.ReadView
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.ui.viewmodel.Data
import com.tools.pay.PaySdk
import com.tools.pay.net.Request
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServers
import java.time.Duration

/** Shared steps of the reader tests: the reader opened as the app opens it, with a fresh account. */
fun idleUntil(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
    assertTrue("condition not reached", done())
}

fun openBook(chapterIndex: Int = 0, buy: String? = null): ReadActivity {
    StubServers.start()
    var started = false
    PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), object : InitListener {
        override fun onInitResult(isSuccess: Boolean, user: User?) { started = true }
    })
    idleUntil { started }
    runBlocking { PaySdk.logout() } // a fresh account: no coins, no VIP
    buy?.let { buySku(it) }
    appDb.clearAllTables()
    ReadBook.reset()
    val intent = Intent(AppHolder.instance, ReadActivity::class.java).putExtra(IntentKeys.bookIdKey, "b001")
        .putExtra(IntentKeys.chapterIndexKey, chapterIndex)
    val activity = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
    idleUntil { activity.findViewById<ReadView>(R.id.read_view).curPage.textPage != null }
    return activity
}

/** Orders the stand-in's sku and marks the order paid, as only test code may. */
fun buySku(page: String) {
    runBlocking { Request.requestPayment(PaySdk.querySkuList(page)!!.first().id, null) }
    assertTrue(StubServers.markPaid(StubServers.lastOrderId()))
    runBlocking { PaySdk.fetchUserInfo(); Data.queryUserAwait() }
}

fun laidOut(recycler: RecyclerView): RecyclerView {
    recycler.measure(0, 0)
    recycler.layout(0, 0, 1000, 2000)
    return recycler
}


/** Turns to the first chapter's text page and long-presses the first character of its last line: the selection popup shows. */
fun longPressLastLine(readView: ReadView): TextLine {
    readView.pageDelegate!!.nextPage()
    idleUntil { ReadBook.durPageIndex == 1 }
    val line = readView.curPage.textPage!!.lines.last()
    val y = ChapterProvider.paddingTop + (line.lineTop + line.lineBottom) / 2
    readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ChapterProvider.paddingLeft + 1f, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return line
}

/** Turns to the first chapter's text page and pulls the page down: a bookmark on it. */
fun bookmarkTextPage(activity: ReadActivity) {
    activity.findViewById<ReadView>(R.id.read_view).pageDelegate!!.nextPage()
    idleUntil { ReadBook.durPageIndex == 1 }
    activity.findViewById<SmartRefreshLayout>(R.id.pull_layout).autoRefresh()
    idleUntil { ReadBook.curTextChapter!!.pageBookmarks.isNotEmpty() }
}
