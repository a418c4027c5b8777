package com.tools.pay

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.model.Sku
import app.model.User
import app.ui.InitListener
import app.ui.PayConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyVipTest {
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    @Test
    fun alipaySubscriptionMakesVipOnlyOncePaid() {
        StubServers.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        var started = false
        PaySdk.init(app, PayConfig(false, null, false, null), object : InitListener {
            override fun onInitResult(isSuccess: Boolean, user: User?) { started = true }
        })
        pumpUntil { started }
        runBlocking { PaySdk.logout() }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val sku: Sku = runBlocking { PaySdk.querySkuList("page1") }!!.first { it.payChannel == 1 && it.skuType == 2 }

        // the user leaves for the Alipay sign page and comes back without paying
        var failed: String? = null
        PaySdk.pay(controller.get(), sku, null, { }) { _, _, msg -> failed = msg }
        val unpaidOrder = StubServers.lastOrderId()
        pumpUntil { PaymentManager.pendingCallback != null }
        controller.pause().resume()
        pumpUntil { failed != null }
        assertEquals(app.getString(R.string.pay_sdk_failed_to_sign), failed)
        assertFalse(PaySdk.isVip())

        // the same purchase, paid this time (only test code marks orders paid)
        var paid = false
        PaySdk.pay(controller.get(), sku, null, { paid = true }) { _, _, msg -> failed = msg }
        pumpUntil { PaymentManager.pendingCallback != null && StubServers.lastOrderId() != unpaidOrder }
        assertTrue(StubServers.markPaid(StubServers.lastOrderId()))
        controller.pause().resume()
        pumpUntil { paid && PaySdk.userFlow.value?.isVip == true }
        assertTrue(PaySdk.isVip())
    }
}
