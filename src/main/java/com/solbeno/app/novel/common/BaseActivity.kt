/*
 * Base activity that paints the navigation bar white and either lays the status bar out edge to
 * edge or paints it white. It then sets status bar icon lightness from an overridable hook. It
 * also offers one shared loading dialog and a one-time status bar top padding. onCreate reads
 * isEdgeToEdge and isLightStatusBar inside super.onCreate, so those overrides run before the
 * subclass's own onCreate body.
 */
package com.solbeno.app.novel.common

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.novel.dialog.TimedLoadingDialog

open class BaseActivity : AppCompatActivity() {
    /**
     * Extras start with the launch "from" value when the intent carried one; an absent value
     * leaves the map empty, and overrides can add more.
     */
    open fun buildExtras() = mutableMapOf<String, Any>().also { map ->
        from?.let { map["from"] = it }
    }

    val from by lazy { intent.getStringExtra(AppUtils.fromKey) }
    val loadingDialog by lazy {
        TimedLoadingDialog(this)
    }

    open fun isLightStatusBar() = true

    fun setLightStatusBar(isLight: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
    }

    fun addStatusBarHeightPaddingTop(view: View) =
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top,
                view.paddingRight,
                view.paddingBottom
            )
            // Removing the listener after the first pass keeps the padding from growing each time
            // insets are dispatched again.
            view.setOnApplyWindowInsetsListener(null)
            return@setOnApplyWindowInsetsListener insets
        }

    open fun isEdgeToEdge() = false

    fun showLoading(loadingText: String? = null) {
        // Dismissing first means a repeat call reuses the one lazy dialog and just swaps its
        // message.
        dismissLoading()
        loadingDialog.setMessage(loadingText)
        loadingDialog.show()
    }
    fun dismissLoading() {
        loadingDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
        if (isEdgeToEdge()) {
            ViewUtils.setEdgeToEdge(
                this,
                WindowInsetsCompat.Type.statusBars(),
            )
        } else {
            window.statusBarColor = Color.WHITE
        }
        setLightStatusBar(isLightStatusBar())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.remove("android:support:fragments");
    }
}
