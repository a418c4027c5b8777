package com.solbeno.app.novel.ui.mine

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.novel.dialog.MessageDialog
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.solbeno.app.novel.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
    fun huaweiLoginAsksConsentFirst() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UIHelper.showLogin(host)
        shadowOf(Looper.getMainLooper()).idle()
        // the Huawei button of the SMS page, before its box is ticked
        PhoneLoginHelper.plCallback!!.onButtonClick("sms_login")
        assertTrue(ShadowDialog.getLatestDialog() is MessageDialog)
    }
}
