/*
 * Shows a splash screen that runs only when it is the root of its task, asks once for privacy
 * consent and then opens MainActivity after a one-second delay. Consent is stored in AppSettings,
 * so later launches skip the dialog and go straight to the delayed launch. Declining the dialog
 * finishes the activity, so the main screen is never reached without consent. The back key is
 * ignored, and finish removes the exit transition.
 */
package com.solbeno.app.novel.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.novel.binding.ActivitySplashBinding
import app.novel.dialog.PrivacyDialog
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ViewUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // 取消跳转动画
        overridePendingTransition(0, 0)
    }

    companion object {
        fun start(context: Context) {
            context.run {
                val intent = Intent(context, SplashActivity::class.java)
                ViewUtils.addLaunchFlags(intent, context)
                startActivity(intent)
            }
        }
    }

    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If other activities already sit below this one in its task, the splash closes at once
        // without setting a layout or checking consent.
        if (!isTaskRoot) {
            finish()
            return
        }
        ViewUtils.setEdgeToEdge(this, WindowInsetsCompat.Type.systemBars())
        setContentView(binding.root)
        checkPrivacy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Holds the delayed launch coroutine; it runs in lifecycleScope, so destroying the activity
     * before the second passes cancels the jump.
     */
    private var launchJob: Job? = null

    private fun checkPrivacy() {
        if (AppSettings.isPrivacyAccepted) {
            startDelayedMain()
        } else {
            showPrivacyDialog {
                // The flag is saved before the app is notified and the launch starts, so a later
                // start never shows the dialog again.
                AppSettings.isPrivacyAccepted = true
                AppHolder.instance.onPrivacyAccepted()
                startDelayedMain()
            }
        }
    }

    private fun showPrivacyDialog(onAgree: Runnable) {
        // The callback gets true only for agreement; any other answer finishes the splash and
        // leaves the app.
        PrivacyDialog(this) { agree: Boolean ->
            when {
                agree -> onAgree.run()
                else -> finish()
            }
        }.show()
    }

    private fun startDelayedMain() {
        launchJob = lifecycleScope.launch {
            delay(1000)
            jumpToMain()
        }
    }

    private fun jumpToMain() {
        // Forwards the URI that started the splash, which may be null, so MainActivity can act on
        // it.
        MainActivity.start(this, intent?.data)
        finish()
    }

}
