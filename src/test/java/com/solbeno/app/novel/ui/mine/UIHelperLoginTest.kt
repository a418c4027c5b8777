package com.solbeno.app.novel.ui.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.novel.dialog.MessageDialog
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.callaren.phonelogin.R as PlR
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.webkit.WebView
import com.tools.pay.PaySdk
import app.ui.PayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
            consent.findViewById<View>(R.id.right_button).performClick()
            // no account is signed in: the account kit's sign-in page is launched, and its failure is shown
            val signIn = shadowOf(host).nextStartedActivityForResult
            assertEquals(action, signIn.intent.action)
            shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        }
    }

    @Test
    fun smsPageAndPrivacyDialogOpenTheAppsProtocolPages() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UIHelper.showLogin(host)
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(PlNoteLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(PlR.id.etInputPhone).setText("13800138000")
        page.findViewById<View>(PlR.id.btnGetPhone).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // the page's links, then the consent dialog's: privacy policy first, user agreement second
        val urls = listOf(page.findViewById<TextView>(PlR.id.agreeInfo), dialog.findViewById<TextView>(PlR.id.tvInfo)!!)
            .flatMap { text ->
                (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).toList() }.map { link ->
                    link.onClick(text)
                    shadowOf(page).nextStartedActivity.getStringExtra("url")
                }
            }
        val privacy = page.getString(R.string.privacy_policy_url)
        val terms = page.getString(R.string.vip_terms_url)
        assertEquals(listOf(privacy, terms, privacy, terms), urls)
        val termsPage = Intent(page, PhoneLoginWebClientActivity::class.java).putExtra("url", terms).putExtra("title", "t")
        val web = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, termsPage).setup().get()
        assertEquals(terms, shadowOf(web.findViewById<FrameLayout>(PlR.id.web_content).getChildAt(0) as WebView).lastLoadedUrl)
        web.findViewById<View>(PlR.id.back).performClick()
        assertTrue(web.isFinishing)
        dialog.findViewById<View>(PlR.id.cancel)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
