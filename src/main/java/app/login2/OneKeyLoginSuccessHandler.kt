/*
 * Turns a one-key login response into a callback outcome, choosing among three cases by the
 * message code.
 */
package app.login2

import android.app.Activity
import app.onekey.ui.OneKeyLoginUiHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import login.ui.NoteLoginLauncher
import login.ui.PhoneLoginLog

internal class OneKeyLoginSuccessHandler(
    private val activity: Activity
) : (OneKeyLoginResultBean?) -> Unit {
    override fun invoke(result: OneKeyLoginResultBean?) {
        PhoneLoginLog.logInfo("成功 = $result} ")
        // Code 200 is success: report it and close the one-key page without launching the note
        // login.
        if (result != null && result.message?.code == 200) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onSuccess("one_key_login")
            OneKeyLoginUiHelper.authHelper?.quitLoginPage()
        } else if (result?.message?.code != null) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail ${result.message}")
            PhoneLoginHelper.mPlCallback?.onFailure("one_key_login", result.message?.code.toString(), result.message?.messageInfo.toString(), "")
            NoteLoginLauncher.launchNoteLogin(activity)
            OneKeyLoginUiHelper.authHelper?.quitLoginPage()
        } else {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
            PhoneLoginHelper.mPlCallback?.onFailure("one_key_login", "-1", "-1", "net_err")
            NoteLoginLauncher.launchNoteLogin(activity)
            OneKeyLoginUiHelper.authHelper?.quitLoginPage()
        }
    }
}
