/*
 * Logs the gateway pre-fetch result through logError: a failure's message (its code is ignored) or
 * a success's access code.
 */
package login.ui

import com.mobile.auth.gatewayauth.PreLoginResultListener

internal class PreLoginListener: PreLoginResultListener {
    override fun onTokenFailed(code: String, message: String) {
        PhoneLoginLog.logError(
            "PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $message"
        )
    }

    override fun onTokenSuccess(accessCode: String) {
        PhoneLoginLog.logError(
            "PhoneLoginHelper", "预取号成功: $accessCode"
        )
    }
}
