/*
 * Hosts the phone-login navigation graph in a panel that slides up on entry and slides down before
 * the activity actually finishes. onCreate registers the activity in PageListenerRegistry, sets
 * the lazily built binding as content and reads the launch intent. The intent's open type is
 * reported to the helper callback and picks the mask tint, and the show-ali flag goes to the nav
 * graph as a default argument. Every finish call, including one arriving through onListener, only
 * starts the exit animation; the real finish goes through finishNow. onDestroy drops the registry
 * entry and the window keyboard listener.
 */
package com.callaren.phonelogin.page

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import app.login2.FinishActivityAction
import app.login2.NoteActivityBindingFactory
import login.ui.AnimatorEndListener
import login.ui.PageListenerRegistry
import login.ui.PhoneLoginLog
import login.ui.StatusBarHelper
import login.ui.WindowUtil

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {
    companion object {
        const val TYPE_EXTRA = "type_extra"
        const val STATE_EXTRA = "is_show_ali_login"

        const val STATE_EXTRA_OPEN_TYPE = "open_type"

        private fun startEnterAnimation(activity: PlNoteLoginActivity) {
            // Runs posted after layout, so height is the measured value; starting one full height
            // down and animating to 0 over 200 ms slides the panel up into view.
            activity.binding.contentView.translationY = activity.binding.contentView.height.toFloat()
            activity.binding.contentView.alpha = 1f

            activity.binding.contentView.animate()
                ?.translationY(0f)
                ?.setDuration(200L)?.start()
        }

        /**
         * Route to the real finish that skips the animated finish override.
         */
        fun finishActivity(activity: PlNoteLoginActivity) {
            activity.finishNow()
        }
    }

    private val binding by lazy(NoteActivityBindingFactory(this))

    private fun initFromIntent() {
        val isShowAliLogin =
            this.intent.getBooleanExtra(STATE_EXTRA, false)
        val openType =
            this.intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        PhoneLoginLog.logError("PhoneLoginHelper", "openType:$openType")
        PhoneLoginHelper.mPlCallback?.onSmsPageOpened(openType)
        binding.maskView.setBackgroundColor(
            if (openType != "one_login_open")
                ContextCompat.getColor(this, R.color.color_b3000000)
            else Color.TRANSPARENT
        )
        (this.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).navController
            .graph.addArgument(
                TYPE_EXTRA,
                NavArgument.Builder().setDefaultValue(Bundle().apply {
                    // Stored as the default value of graph argument TYPE_EXTRA, so destinations
                    // can read the flag without explicit navigation arguments.
                    putBoolean(STATE_EXTRA, isShowAliLogin)
                }).build()
            )

        binding.contentView.post {
            startEnterAnimation(this)
        }
    }

    /**
     * Does not finish at once: it slides the content down by its own height over 200 ms and hands
     * the end of the animation to a FinishActivityAction listener.
     */
    override fun finish() {
        binding.contentView.animate()
            .translationY(binding.contentView.height.toFloat())
            .setListener(AnimatorEndListener(FinishActivityAction(this)))
            .setDuration(200L).start()
    }

    private fun finishNow() {
        // Calls the platform finish directly; calling finish here would only restart the exit
        // animation.
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate to suppress the default window transition, leaving the
        // slide-up as the only entry effect.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        val listeners = PageListenerRegistry.listeners
        PhoneLoginLog.logError("PhoneLoginHelper", "register:${listeners.contains(this)}")
        // Guarded so a repeated registration of the same instance never adds a duplicate entry.
        if (!listeners.contains(this)) {
            listeners.add(this)
        }
        setContentView(binding.root)
        initFromIntent()
    }

    override fun onDestroy() {
        // Removes the keyboard listener that the verify fragment installs on this window.
        WindowUtil.removeKeyboardListener(window)

        val listeners = PageListenerRegistry.listeners
        PhoneLoginLog.logError("PhoneLoginHelper", "unRegister:${listeners.contains(this)}")
        if (listeners.contains(this)) {
            listeners.remove(this)
        }
        super.onDestroy()
    }

    override fun onListener() {
        finish()
    }
}
