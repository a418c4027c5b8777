package login.ui

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * 沉浸式状态栏, 深色图标.
 */
object StatusBarHelper {
    fun setup(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
