/*
 * Turns an Alipay auth result into a login attempt or a failure report. Only status 9000 with
 * result code 200 and a non-empty auth code reaches PayAuth.login; every other case calls
 * onLoginFail on the optional listener.
 */
package com.tools.pay

import app.model.AuthResult
import app.ui.PayListener

suspend fun handleAlipayAuth(authResult: AuthResult, callback: PayListener?) {
    when(authResult.resultStatus) {
        "9000" -> {
            val authCode = authResult.authCode ?: ""
            if (authResult.resultCode == "200" && authCode.isNotEmpty()) {
                PayAuth.login(1, authCode, null, callback)
            } else {
                callback?.onLoginFail(
                    authResult.resultCode.toIntOrNull() ?: -1,
                    "",
                    PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                )
            }
        }
        "6001" -> callback?.onLoginFail(
            -2,
            "",
            PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel)
        )
        else -> callback?.onLoginFail(
            authResult.resultStatus.toIntOrNull() ?: -1,
            "",
            PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
        )
    }
}
