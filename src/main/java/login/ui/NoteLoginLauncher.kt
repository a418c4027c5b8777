/*
 * Opens the note login screen from the given activity, and does nothing when the activity is null.
 */
package login.ui

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.page.PlNoteLoginActivity

object NoteLoginLauncher {

    fun launchNoteLogin(activity: Activity?, openType: String = "dire_open") {
        val currentActivity = activity ?: return
        val intent = Intent(currentActivity, PlNoteLoginActivity::class.java).apply {
            // Sets the first flag extra to a fixed false and passes the caller's open type, which
            // defaults to dire_open.
            putExtra("is_show_ali_login", false)
            putExtra("open_type", openType)
        }
        currentActivity.startActivity(intent)
    }
}
