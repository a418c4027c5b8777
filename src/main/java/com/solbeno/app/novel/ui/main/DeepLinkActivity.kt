/*
 * Turns an incoming link into an OPEN_BOOK_DEEPLINK event carrying the bookId query parameter,
 * then opens MainActivity when privacy has been accepted, or SplashActivity otherwise. Links with
 * no bookId start nothing, and the activity finishes in every case, including when parsing throws.
 */
package com.solbeno.app.novel.ui.main

import android.os.Bundle
import android.util.Log
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.ui.SplashActivity

/**
 * 处理 DeepLink 的中转 Activity，处理完即关闭。
 */
class DeepLinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("DeepLink", "deepLink scheme=${intent?.scheme} uri=${intent?.data}")
        val uri = intent?.data
        if (uri != null) {
            // Any exception from reading the uri or starting activities is swallowed here so that
            // finish still runs.
            runCatching {
                val host = uri.host
                val bookId = uri.getQueryParameter("bookId")
                Log.e("DeepLink", "host=$host bookId=$bookId")
                if (!bookId.isNullOrEmpty()) {
                    postEvent("OPEN_BOOK_DEEPLINK", bookId)
                    if (AppSettings.isPrivacyAccepted) {
                        // Activities are started from the application instance rather than this
                        // activity, which finishes right away.
                        MainActivity.start(AppHolder.instance)
                    } else {
                        SplashActivity.start(AppHolder.instance)
                    }
                }
            }
        }
        finish()
    }
}
