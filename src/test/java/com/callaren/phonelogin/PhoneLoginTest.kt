package com.callaren.phonelogin

import android.app.Application
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.login.KeyParams
import app.login.LoginEventAdapter
import app.login.PhoneLoginParams
import app.login.ProtocolUrls
import app.login2.SubmitVerifyCodeAction
import app.login2.VerifyRequestSuspend
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneLoginTest {
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        StubServers.start()
        val app = RuntimeEnvironment.getApplication()
        PhoneLoginHelper.init(
            app, PhoneLoginParams("com.solbeno.app.novel", 1, "1.0", "huawei", "tk", "cn"), false,
            KeyParams("", false), ProtocolUrls("https://terms.example/", "https://privacy.example/")
        )
        PhoneLoginHelper.setLoginCallBack(object : LoginEventAdapter() {
            override fun onSmsCodeSent() { events += "smsSent" }
            override fun onSuccess(type: String) { events += "success:$type" }
            override fun onFailure(type: String, code: String, reason: String, msg: String) { events += "fail:$type:$reason" }
        })
    }

    @Test
    fun huaweiPageLoginIsReportedOnceTheAgreementIsTicked() {
        val clicks = mutableListOf<String>()
        val page = HwLoginFrag.newInstance(object : LoginEventAdapter() {
            override fun onHuaweiLoginClick(type: String) { clicks += type }
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val login = page.requireView().findViewById<View>(R.id.LlHwLogin)
        login.performClick()
        assertEquals(emptyList<String>(), clicks)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        login.performClick()
        assertEquals(listOf("hw_login", "hw_login"), clicks)
    }

    @Test
    fun smsPageRefusesMalformedNumber() {
        val page = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val input = page.findViewById<EditText>(R.id.etInputPhone)
        val button = page.findViewById<View>(R.id.btnGetPhone)
        input.setText("12345678901")
        assertFalse(button.isEnabled)
        assertEquals(page.getString(R.string.str_pl_phone_err), ShadowToast.getTextOfLatestToast())
        input.setText("13800138000")
        assertTrue(button.isEnabled)
    }

    @Test
    fun smsCodeLogsInAndAWrongCodeIsRefused() {
        val page = Robolectric.buildActivity(PlNoteLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = page.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        nav.navController.navigate(R.id.pn_power_to_target_survey)
        shadowOf(Looper.getMainLooper()).idle()
        val verify = nav.childFragmentManager.primaryNavigationFragment as PlVerifyInputFrag
        // The phone value as the app would send it: encryptPhone gives none, its key is blank in the code
        val phone = "13800138000"
        runBlocking {
            VerifyRequestSuspend(verify, phone)(this)
            SubmitVerifyCodeAction(verify, phone, "wrong")()
            SubmitVerifyCodeAction(verify, phone, StubServers.lastSmsCode(phone)!!)()
        }
        assertEquals(listOf("smsSent", "fail:sms_login:H4003", "success:sms_login"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isFinishing)
    }
}
