package com.solbeno.app.novel.ui.mine

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
