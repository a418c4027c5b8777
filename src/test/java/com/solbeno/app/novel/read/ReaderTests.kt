package com.solbeno.app.novel.read

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import app.ui.InitListener
import app.ui.PayConfig
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.page.ReadView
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

