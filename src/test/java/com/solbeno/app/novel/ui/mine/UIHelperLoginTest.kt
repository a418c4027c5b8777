package com.solbeno.app.novel.ui.mine

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.novel.dialog.MessageDialog
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.tools.pay.PaySdk
import app.ui.PayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers

@RunWith(RobolectricTestRunner::class)
class UIHelperLoginTest {
    @Before
    fun setUp() {
        StubServers.start()
        UIHelper.initPhoneLogin(AppHolder.instance, false)
    }

    @Test
    fun showLoginFallsBackToSmsPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UIHelper.showLogin(host)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun huaweiAndHonorSignInFailureReachesTheUser() {
        PaySdk.init(AppHolder.instance, PayConfig(false, null, false, null), null)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UIHelper.showLogin(host)
        shadowOf(Looper.getMainLooper()).idle()
        val callback = PhoneLoginHelper.plCallback!!
        // onButtonClick is the Huawei button (channel 5), onStart the Honor button (channel 7)
        for ((click, action) in listOf<Pair<() -> Unit, String>>(
            { callback.onButtonClick("sms_login") } to "com.huawei.hms.account.signIn",
            { callback.onStart("one_key_login") } to "com.hihonor.id.signIn"
        )) {
            ShadowToast.reset()
            click()
            // before the box is ticked, consent is asked first
            val consent = ShadowDialog.getLatestDialog() as MessageDialog
            consent.findViewById<android.view.View>(R.id.right_button).performClick()
            // no account is signed in: the account kit's sign-in page is launched, and its failure is shown
            val signIn = shadowOf(host).nextStartedActivityForResult
            assertEquals(action, signIn.intent.action)
            shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        }
    }
}
