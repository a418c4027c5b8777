package app.login2

import com.callaren.phonelogin.page.PlNoteLoginActivity

class FinishActivityAction(private val activity: PlNoteLoginActivity) : () -> Unit {
    override fun invoke() {
        // Runs the base Activity.finish(), bypassing the activity's own override
        PlNoteLoginActivity.finishActivity(activity)
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, 0)
    }
}
