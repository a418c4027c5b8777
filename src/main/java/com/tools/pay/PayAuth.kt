/*
 * Logs in with a type and URL-encoded platform code, then on success fetches user info and hands
 * it to the listener; otherwise it picks a tip string from the message code and info and reports
 * the failure.
 */
package com.tools.pay

import android.net.Uri
import com.tools.pay.net.Request
import app.ui.PayListener
import response.ApiResponse

/**
 * 支付鉴权相关接口封装
 */
object PayAuth {

    /**
     * 登录，成功后拉取用户信息
     * 路径：/api/v1/user/login
     */
    suspend fun login(
        type: Int,
        code: String,
        body: Map<String, Any>?,
        listener: PayListener?
    ) {
        // Uri.encode keeps characters such as & or = in the code from breaking the query string.
        val resp = Request.post(
            path = "/api/v1/user/login?type=$type&thirdPlatformCode=${Uri.encode(code)}",
            body = body ?: emptyMap()
        )
        val env = resp as ApiResponse<*>?
        if (env?.message?.isSuccess == true) {
            // 用户信息需在回调之前取得，无论是否有监听
            val user = UserRepository.fetchUserInfo()
            listener?.onLoginSuccess(user)
            return
        }
        val msg = env?.message
        val ctx = PaySdk.context
        val resId = when {
            // Only code 300 with H3016 or H3017 gets a specific tip; any other failure gets the
            // generic one.
            msg?.code == 300 && msg.messageInfo == "H3016" -> R.string.pay_sdk_login_conflict
            msg?.code == 300 && msg.messageInfo == "H3017" -> R.string.pay_sdk_login_both_vip
            else -> R.string.pay_sdk_login_fail
        }
        val tip = ctx.getString(resId)
        // With no response, the listener gets code -1.
        listener?.onLoginFail(env?.message?.code ?: -1, env?.message?.messageInfo ?: "", tip)
    }

}
