/*
 * Handles a failed one-key login by reporting net_err with -1 code and message to the global
 * callback, logging the throwable's message, launching the note login and closing the one-key
 * login page, in that order.
 */
package app.login2

import android.app.Activity
import app.onekey.ui.OneKeyLoginUiHelper
import com.callaren.phonelogin.PhoneLoginHelper
import login.ui.NoteLoginLauncher
import login.ui.PhoneLoginLog

internal class OneKeyLoginFailureHandler(
    private val activity: Activity
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        PhoneLoginHelper.mPlCallback?.onFailure("one_key_login", "-1", "-1", "net_err")
        PhoneLoginLog.logInfo("失败 = ${throwable.message} ")
        NoteLoginLauncher.launchNoteLogin(activity)
        OneKeyLoginUiHelper.authHelper?.quitLoginPage()
    }
}
