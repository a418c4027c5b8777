package com.tools.pay

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.User
import app.novel.dialog.MessageDialog
import app.ui.InitListener
import app.ui.PayConfig
import com.tools.pay.net.Request
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.ui.VipAccountDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
@Config(application = Application::class)
class SubscriptionTest {
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        StubServers.start()
        var started = false
        PaySdk.init(RuntimeEnvironment.getApplication(), PayConfig(false, null, false, null), object : InitListener {
            override fun onInitResult(isSuccess: Boolean, user: User?) { started = true }
        })
        pumpUntil { started }
        runBlocking { PaySdk.logout() }
    }

    @Test
    fun subscriptionInfoRecordAndCancel() {
        val sku = runBlocking { PaySdk.querySkuList("page1") }!!.first { it.payChannel == 1 && it.skuType == 2 }
        runBlocking { Request.requestPayment(sku.id, null) }
        assertTrue(StubServers.markPaid(StubServers.lastOrderId()))

        val controller = Robolectric.buildActivity(SubInfoActivity::class.java, Intent().putExtra("channels", intArrayOf(5, 1))).setup()
        val info = controller.get()
        val cancel = info.findViewById<View>(R.id.cancel_sub)
        pumpUntil { cancel.isEnabled }
        assertEquals(info.getString(R.string.pay_sdk_alipay_app), info.findViewById<TextView>(R.id.pay_channel).text.toString())

        info.findViewById<View>(R.id.sub_list).performClick()
        val records = Robolectric.buildActivity(SubRecordActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        pumpUntil { (list.adapter?.itemCount ?: 0) == 1 }
        assertEquals(View.GONE, records.findViewById<View>(R.id.empty).visibility)

        fun message() = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().last()
        cancel.performClick()
        message().binding.rightButton.performClick()
        pumpUntil { message().binding.content.text.toString() == info.getString(R.string.pay_sdk_cancel_sub_suc) }
        message().binding.rightButton.performClick()
        pumpUntil { !cancel.isEnabled }
        assertFalse(cancel.isEnabled)
    }

    @Test
    fun findAccountChecksNameAndPassword() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        for (pwd in listOf("wrong", "pass1234")) {
            val dialog = VipAccountDialog(activity) { results.add(it) }
            dialog.show()
            dialog.findViewById<EditText>(R.id.name).setText("review01")
            dialog.findViewById<EditText>(R.id.pwd).setText(pwd)
            dialog.findViewById<View>(R.id.confirm).performClick()
            pumpUntil { results.size == (if (pwd == "wrong") 1 else 2) }
        }
        assertEquals(listOf(false, true), results)
    }
}
