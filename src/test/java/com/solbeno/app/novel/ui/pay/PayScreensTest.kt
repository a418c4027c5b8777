package com.solbeno.app.novel.ui.pay

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import app.novel.dialog.MessageDialog
import app.ui.InitListener
import app.ui.PayConfig
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.tools.pay.PaySdk
import com.tools.pay.net.Request
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayScreensTest {
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun message() = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().lastOrNull()

    @Before
    fun setUp() {
        StubServers.start()
        var started = false
        PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), object : InitListener {
            override fun onInitResult(isSuccess: Boolean, user: User?) { started = true }
        })
        pumpUntil { started }
        runBlocking { PaySdk.logout() }
    }

    @Test
    fun coinPurchaseFailureIsShown() {
        val activity = Robolectric.buildActivity(CoinActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler)
        pumpUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        val adapter = grid.adapter!!
        adapter.createViewHolder(grid, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        pumpUntil { message() != null }
        assertEquals(activity.getString(com.tools.pay.R.string.pay_sdk_failed_to_pay), message()!!.binding.content.text.toString())
    }

    @Test
    fun coinRecordListsARecharge() {
        val coin = runBlocking { PaySdk.querySkuList("page2") }!!.first()
        runBlocking { Request.requestPayment(coin.id, null) }
        StubServers.markPaid(StubServers.lastOrderId())
        val activity = Robolectric.buildActivity(CoinRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        pumpUntil { (list.adapter?.itemCount ?: 0) >= 1 }
        val adapter = list.adapter!!
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals(activity.getString(R.string.recharge_coin), row.findViewById<TextView>(R.id.name).text.toString())
    }
}
