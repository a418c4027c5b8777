package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.model.Sku
import app.model.User
import app.ui.InitListener
import app.ui.PayConfig
import com.tools.pay.net.Request
import com.tools.pay.platform.HuaweiPay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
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
class PayChannelsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        StubServers.start()
        var started = false
        PaySdk.init(RuntimeEnvironment.getApplication(), PayConfig(false, null, false, null), object : InitListener {
            override fun onInitResult(isSuccess: Boolean, user: User?) { started = true }
        })
        pumpUntil { started }
        // a device left VIP by an earlier test starts over as a new user
        runBlocking { PaySdk.logout() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun payAndFail(sku: Sku): Pair<Int, String?> {
        var failure: Pair<Int, String?>? = null
        PaySdk.pay(activity, sku, null, { fail("paid") }) { _, code, msg -> failure = code to msg }
        pumpUntil { failure != null }
        return failure!!
    }

    @Test
    fun everyChannelAnswersUnpaid() {
        val coins = runBlocking { PaySdk.querySkuList("page2") }!!
        val wechat = payAndFail(coins.first { it.payChannel == 0 })
        assertEquals(-10 to activity.getString(R.string.pay_sdk_failed_not_install, activity.getString(R.string.pay_sdk_wx_app)), wechat)
        val alipay = payAndFail(coins.first { it.payChannel == 1 })
        assertEquals(-1 to activity.getString(R.string.pay_sdk_failed_to_pay), alipay)
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun huaweiReportsSuccessOnceTheServerVerifies() {
        val sku = runBlocking { PaySdk.querySkuList("page1") }!!.first { it.skuType == 2 }
        runBlocking { Request.requestPayment(sku.id, null) }
        val orderId = StubServers.lastOrderId()
        val results = mutableListOf<Boolean>()
        for (paid in listOf(false, true)) {
            if (paid) StubServers.markPaid(orderId)
            HuaweiPay.pendingCallback = object : HuaweiPay.Callback2("vip.month", 2) {
                override fun onResult(result: Result<Boolean>) { results.add(result.isSuccess) }
            }
            val data = Intent().putExtra("returnCode", 0).putExtra("inAppDataSignature", "sig")
                .putExtra("inAppPurchaseData", "{\"orderId\":\"$orderId\",\"kind\":2,\"purchaseState\":0}")
            HuaweiPay.onActivityResult(activity, 61001, Activity.RESULT_OK, data)
            pumpUntil { HuaweiPay.pendingCallback == null }
        }
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun paidCoinsDoNotMakeVip() {
        UserRepository.userInfoFlow.value = User(id = "1")
        PayResultCallback(activity, null, Sku(id = "coin_600_0", skuType = 3), null).onSuccess()
        assertFalse(PaySdk.isVip())
    }
}
