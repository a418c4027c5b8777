package com.solbeno.app.novel.ui.mine

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.model.PkgConfig
import app.model.User
import app.novel.dialog.CallPhoneDialog
import com.google.gson.Gson
import app.novel.dialog.MessageDialog
import app.novel.dialog.YoungModeDialog
import com.solbeno.app.novel.App
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.read.buySku
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.ui.SplashActivity
import com.solbeno.app.novel.ui.pay.CoinActivity
import com.solbeno.app.novel.ui.pay.CoinRecordActivity
import com.solbeno.app.novel.ui.pay.VipActivity
import com.solbeno.app.novel.ui.pay.VipAgreeDialog
import androidx.core.view.isVisible
import com.solbeno.app.novel.ui.viewmodel.Data
import app.novel.dialog.PrivacyDialog
import com.tools.pay.PaySdk
import com.tools.pay.PaymentManager
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.R as PayR
import com.tools.pay.Prefs
import com.tools.pay.UserRepository
import com.tools.pay.net.Request
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.config.ReportConfig
import com.`fun`.report.sdk.FunReportSdk
import org.junit.After
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.android.controller.ActivityController
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    private var main: ActivityController<MainActivity>? = null

    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun message() = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().lastOrNull()

    /** The app's own start: consent on the splash runs the set-up, then the main screen opens on the account tab. */
    private fun mineTab(): MineFragment {
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close() // as a device at process start
        val start = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = start.get()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.accept_button).performClick()
        pumpUntil { app.initialized }
        shadowOf(splash).nextStartedActivity
        MainActivity.navigateToTab(splash, "MINE")
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        start.pause().stop().destroy() // the splash has finished
        return main!!.get().supportFragmentManager.findFragmentByTag("MINE") as MineFragment
    }

    /** An account is bound (the review account), so the purchase needs no phone login first; the Alipay sign page opens. */
    private fun vipOrderThroughAlipay(mine: MineFragment, agreed: Boolean): ActivityController<VipActivity> {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        assertTrue(runBlocking { Request.audit("review01", "pass1234") })
        runBlocking { PaySdk.fetchUserInfo() }
        mine.requireView().findViewById<View>(R.id.vip_btn).performClick()
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        pumpUntil { vip.get().findViewById<View>(R.id.bottom).isVisible }
        vip.get().findViewById<CheckBox>(R.id.checkbox).isChecked = agreed
        vip.get().findViewById<View>(R.id.pay_button).performClick()
        if (!agreed) ShadowDialog.getShownDialogs().filterIsInstance<VipAgreeDialog>().last().findViewById<View>(R.id.confirm).performClick()
        pumpUntil { PaymentManager.pendingCallback != null }
        return vip
    }

    private fun opens(mine: MineFragment, id: Int): String? {
        mine.requireView().findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Before
    fun setUp() = StubServers.start()

    /** The app's objects outlive a test: put back what these tests change. */
    @After
    fun tearDown() {
        main?.destroy()
        FunReportSdk.getInstance().init(app, ReportConfig().apply { enabled = false })
        AppSettings.isPrivacyAccepted = false
        Data.pkgConfig = null
        PaymentManager.pendingCallback = null
    }

    @Test
    fun accountTabShowsTheUserAndOpensItsEntries() {
        val mine = mineTab()
        assertTrue(Prefs.hasRegister && app.initialized)
        assertTrue(ShadowDialog.getShownDialogs().any { it is YoungModeDialog })
        val view = mine.requireView()
        pumpUntil { Data.balance > 0 && view.findViewById<TextView>(R.id.coin).text.toString() == "${Data.balance}" }
        pumpUntil { view.findViewById<TextView>(R.id.name).text.startsWith("ID：") }
        assertEquals(mine.getString(R.string.not_vip), view.findViewById<TextView>(R.id.date).text.toString())
        assertEquals(VipActivity::class.java.name, opens(mine, R.id.vip_btn))
        assertEquals(CoinActivity::class.java.name, opens(mine, R.id.coin_btn))
        assertEquals(CoinRecordActivity::class.java.name, opens(mine, R.id.coin_record))
        assertEquals(MyBookmarkActivity::class.java.name, opens(mine, R.id.bookmark_bg))
        assertEquals(MyDownloadActivity::class.java.name, opens(mine, R.id.download_bg))
        assertEquals(AboutActivity::class.java.name, opens(mine, R.id.about))
        assertEquals(FeedbackActivity::class.java.name, opens(mine, R.id.feedback))
        view.findViewById<View>(R.id.young).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is YoungModeDialog)
        view.findViewById<View>(R.id.contact).performClick()
        assertEquals(mine.getString(R.string.contact_us), message()!!.binding.title.text.toString())
        Data.pkgConfig = Gson().fromJson("""{"complainContact":{"contact":"4001002000","hw_contact":"4001002000","honor_contact":"4001002000"}}""", PkgConfig::class.java)
        view.findViewById<View>(R.id.contact).performClick()
        (ShadowDialog.getLatestDialog() as CallPhoneDialog).binding.ok.performClick()
        assertEquals("tel:4001002000", shadowOf(app).nextStartedActivity.dataString)

        // the user changes to a VIP: the tab shows the expiry, and the VIP entry opens the subscription info
        UserRepository.userInfoFlow.value = User(id = "7", vip = 1, vipExpireTimeTimestamp = 1_900_000_000_000)
        pumpUntil { view.findViewById<TextView>(R.id.name).text.toString() == "ID：7" }
        assertEquals(mine.getString(R.string.vip_expire, User.format.format(1_900_000_000_000)), view.findViewById<TextView>(R.id.date).text.toString())
        assertTrue(opens(mine, R.id.vip_btn)!!.endsWith("SubInfoActivity"))
    }

    @Test
    fun vipBoughtThroughAlipayOnTheVipPageThenTheSubscriptionScreensOpen() {
        val mine = mineTab()
        val vip = vipOrderThroughAlipay(mine, agreed = false)
        val page = vip.get()
        // the Alipay sign page opened; the order is paid (only test code marks it paid) and the reader comes back
        assertTrue(StubServers.markPaid(StubServers.lastOrderId()))
        vip.pause().resume()
        pumpUntil { page.isFinishing }
        assertTrue(PaySdk.isVip())
        mine.requireView().findViewById<View>(R.id.vip_btn).performClick()
        val info = Robolectric.buildActivity(SubInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pumpUntil { info.findViewById<View>(PayR.id.cancel_sub).isEnabled }
        assertEquals(info.getString(PayR.string.pay_sdk_alipay_app), info.findViewById<TextView>(PayR.id.pay_channel).text.toString())
        info.findViewById<View>(PayR.id.sub_list).performClick()
        assertEquals(SubRecordActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        runBlocking { PaySdk.logout() } // the next test starts as a new user
    }

    @Test
    fun vipPaidOutsideTheAppShowsWhenTheUserComesBack() {
        val mine = mineTab()
        val vip = vipOrderThroughAlipay(mine, agreed = true)
        // the user leaves the app, pays the order in the pay app, and comes back to the account tab
        vip.pause().stop().destroy()
        main!!.pause().stop()
        pumpUntil { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
        assertTrue(StubServers.markPaid(StubServers.lastOrderId()))
        main!!.start().resume()
        val date = mine.requireView().findViewById<TextView>(R.id.date)
        pumpUntil { date.text.toString() != mine.getString(R.string.not_vip) }
        assertTrue(PaySdk.isVip() && date.text.toString() != mine.getString(R.string.not_vip))
        runBlocking { PaySdk.logout() }
    }

    @Test
    fun logoutAndDeleteAccountEachAfterConfirmation() {
        val mine = mineTab()
        assertTrue(runBlocking { Request.audit("review01", "pass1234") })
        buySku("page2") // coins of the signed-in account
        val coin = mine.requireView().findViewById<TextView>(R.id.coin)
        pumpUntil { coin.text.toString() == "${Data.balance}" }
        assertTrue(Data.balance > 0)
        val logout = mine.requireView().findViewById<View>(R.id.logout)
        pumpUntil { logout.visibility == View.VISIBLE }
        logout.performClick()
        message()!!.binding.rightButton.performClick()
        pumpUntil { ShadowToast.getTextOfLatestToast() == mine.getString(R.string.logout_success) }
        assertFalse(PaySdk.hasBoundPhone())
        // the device's new account has no coins, and the tab shows so
        pumpUntil { coin.text.toString() == "0" }
        assertEquals("0", coin.text.toString())

        mine.requireView().findViewById<View>(R.id.unregister).performClick()
        message()!!.binding.rightButton.performClick()
        // stop pumping at the toast: the app then closes all screens and exits the process
        pumpUntil { ShadowToast.getTextOfLatestToast() == mine.getString(R.string.unregister_success) }
        assertFalse(Prefs.hasRegister)
    }

    @Test
    fun aboutShowsVersionLinksAndTapsAllowScreenshots() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.3", about.findViewById<TextView>(R.id.app_version).text.toString())
        about.findViewById<View>(R.id.privacy).performClick()
        assertEquals(about.getString(R.string.privacy_policy_url), shadowOf(about).nextStartedActivity.getStringExtra("url"))
        about.findViewById<View>(R.id.user_agreement).performClick()
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf(about).nextStartedActivity.getStringExtra("url"))
        val secure = { Robolectric.buildActivity(VipActivity::class.java).create().get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE }
        assertTrue(secure() != 0)
        repeat(7) { about.findViewById<View>(R.id.logo).performClick() }
        assertEquals(0, secure())
    }

    @Test
    fun feedbackRefusesEmptyContentAndReportsTheSubmit() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals(feedback.getString(R.string.plz_input_feedback_text), ShadowToast.getTextOfLatestToast())
        assertEquals(null, message())
        feedback.findViewById<EditText>(R.id.content_input).setText("Chapter 3 does not load")
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals(feedback.getString(R.string.feedback_suc), message()!!.binding.content.text.toString())
        message()!!.binding.oneButton.performClick()
        assertTrue(feedback.isFinishing)
    }
}
