package com.solbeno.app.novel

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoundationTest {
    @Test
    fun manifestAndPinnedResources() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.solbeno.app.novel.ui.SplashActivity", launch.component!!.className)
        val view = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("novel://book?bookId=1")), 0)
        assertEquals("com.solbeno.app.novel.ui.main.DeepLinkActivity", view.single().activityInfo.name)
        assertEquals(0x7f090016, R.id.about)
        assertEquals("about", app.resources.getResourceEntryName(0x7f090016))
        assertEquals("Theme.Main", app.resources.getResourceEntryName(0x7f13025e))
    }
}
