package com.solbeno.app.novel

import android.content.Intent
import android.net.Uri
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.read.ReadActivity
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.ui.SplashActivity
import com.solbeno.app.novel.ui.main.DeepLinkActivity
import com.solbeno.app.novel.ui.main.MainFragment
import app.novel.dialog.PrivacyDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    @Before
    fun servers() = StubServers.start()

    @Test
    fun manifestAndPinnedResources() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.solbeno.app.novel.ui.SplashActivity", launch.component!!.className)
        val view = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("novel://book?bookId=1")), 0)
        assertEquals("com.solbeno.app.novel.ui.main.DeepLinkActivity", view.single().activityInfo.name)
        assertEquals(0x7f090016, R.id.about)
        assertEquals("about", app.resources.getResourceEntryName(0x7f090016))
        assertEquals("Theme.Main", app.resources.getResourceEntryName(0x7f13025e))
    }

    @Test
    fun firstStartAsksConsentAndRunsTheSetUpOnAgree() {
        assertFalse(AppSettings.isPrivacyAccepted)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertFalse(AppUtils.isReportEnabled())
        dialog.findViewById<android.view.View>(R.id.accept_button).performClick()
        assertTrue(AppSettings.isPrivacyAccepted)
        assertTrue(AppUtils.isReportEnabled())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterStartSkipsTheDialogAndOpensTheMainScreen() {
        AppSettings.isPrivacyAccepted = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("MAIN") is MainFragment)
        controller.destroy()
    }

    @Test
    fun deepLinkOpensTheBookThroughTheMainScreen() {
        AppSettings.isPrivacyAccepted = true
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("novel://book?bookId=42"))).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val main = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        ShadowLooper.idleMainLooper()
        val read = app.nextStartedActivity
        assertEquals(ReadActivity::class.java.name, read.component!!.className)
        assertEquals("42", read.getStringExtra(IntentKeys.bookIdKey))
    }
}
