package com.tools.pay

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.model.Sku
import app.ui.PayConfig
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayChannelsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // nothing listens on the discard port: every pay-server call fails at once
        System.setProperty("novel.pay.baseUrl", "http://127.0.0.1:9")
        PaySdk.init(RuntimeEnvironment.getApplication(), PayConfig(false, null, false, null), null)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun payAndFail(sku: Sku): Pair<Int, String?> {
        var failure: Pair<Int, String?>? = null
        PaySdk.pay(activity, sku, null, { fail("paid") }) { _, code, msg -> failure = code to msg }
        shadowOf(Looper.getMainLooper()).idle()
        return failure!!
    }

    @Test
    fun storePurchasesAnswerUnpaid() {
        val huawei = payAndFail(Sku(id = "1", skuType = 2, payChannel = 5, thirdSkuId = "vip.month"))
        assertEquals(60000 to activity.getString(R.string.pay_sdk_failed_to_pay_user_cancel), huawei)
        val honor = payAndFail(Sku(id = "2", skuType = 2, payChannel = 7, thirdSkuId = "vip.month"))
        assertEquals(80001 to activity.getString(R.string.pay_sdk_failed_to_pay_user_cancel), honor)
        assertFalse(PaySdk.isVip())
    }
}
