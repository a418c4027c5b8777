/*
 * Handles the result of the environment check made at initialisation. A failure is only logged. A
 * success whose parsed code equals 600024 starts accelerateLogin in a new main-thread coroutine.
 */
package login.ui

import app.onekey.ui.OneKeyLoginUiHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login2.accelerateLogin
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PhoneTokenListener : TokenResultListener {
    override fun onTokenFailed(result: String) {
        OneKeyLoginUiHelper.authListener
        PhoneLoginLog.logError("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$result")
    }

    override fun onTokenSuccess(result: String) {
        OneKeyLoginUiHelper.authListener
        // Parse errors from TokenRet.fromJson are caught and printed, so a malformed result does
        // not leave the callback.
        try {
            PhoneLoginLog.logInfo("初始化时检查环境成功 checkEnvAvailable true：$result")
            if ("600024" == TokenRet.fromJson(result).code) {
                MainScope().launch { accelerateLogin() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
