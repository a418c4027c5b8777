/*
 * Provides a WeChat pay channel that handles payment and login through the WeChat open SDK. Both
 * paths create and register one shared IWXAPI on first use, tied to the appId seen first, and
 * reuse it afterwards. Payment fetches order data in a coroutine, stores the callback and sends a
 * PayReq. Login stores the listener in authCallback and sends a SendAuth request.
 */
package com.tools.pay

import app.ui.PayListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayChannel
import com.tools.pay.platform.PayRequest
import debug.DebugLog
import kotlinx.coroutines.launch

object WeChatPlatform : PayChannel {
    /**
     * This is created by whichever of pay or launchWeChat runs first and is then reused by both,
     * even if a later appId differs.
     */
    @JvmField
    var wxApi: IWXAPI? = null
    /**
     * Holds the callback of the latest payment handed to WeChat, and each new pay overwrites it.
     */
    @JvmField
    var payCallback: PayCallback? = null
    /**
     * Holds the current login listener, which payAuthCoroutine passes to PayAuth.login before
     * setting it to null.
     */
    @JvmField
    var authCallback: PayListener? = null

    override val payType: Int = 0

    override fun pay(request: PayRequest, callback: PayCallback) {
        UserRepository.getScope(request.activity).launch {
            // 请求创建订单信息数据
            val system = Request.requestPayment(
                request.sku.id, request.customData
            )
            // A missing response or an empty appId fails with -3 before any SDK object is created.
            if (system == null || system.appId.isNullOrEmpty()) {
                callback.onFail(-3)
                return@launch
            }
            // create api and check
            if (wxApi == null) {
                val wxApi = WXAPIFactory.createWXAPI(PaySdk.context, system.appId, false)
                wxApi.registerApp(system.appId)
                this@WeChatPlatform.wxApi = wxApi
            }

            // Copying the mutable field to a local lets the null check smart-cast it.
            val iwxapi = wxApi
            if (iwxapi != null && iwxapi.isWXAppInstalled) {
                payCallback = callback
                val req = PayReq().apply {
                    appId = system.appId
                    partnerId = system.partnerId
                    prepayId = system.prepayId
                    packageValue = system.packageValue
                    nonceStr = system.nonceStr
                    timeStamp = system.timeStamp
                    sign = system.sign
                }
                wxApi?.sendReq(req)
            } else {
                // When WeChat is not installed, payCallback is left unchanged and the caller gets
                // -10.
                callback.onFail(-10)
            }
        }
    }

    override fun login(request: LoginRequest, listener: PayListener?) {
        // Data that is null or not a String becomes an empty appId, which launchWeChat rejects
        // with -99.
        val appId = request.data as? String ?: ""
        authCallback = listener
        launchWeChat(appId)
    }

    fun launchWeChat(appId: String) {
        if (appId.isEmpty()) {
            DebugLog.log("微信appId不能为空")
            authCallback?.onLoginFail(
                -99, "", PaySdk.context.getString(R.string.pay_sdk_wechat_param_fail)
            )
            authCallback = null
            return
        }
        if (wxApi == null) {
            val wxApi = WXAPIFactory.createWXAPI(PaySdk.context, appId, false)
            wxApi.registerApp(appId)
            this@WeChatPlatform.wxApi = wxApi
        }

        val iwxapi = wxApi
        if (iwxapi != null && iwxapi.isWXAppInstalled) {
            authCallback?.onStart()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "pay_auth"
            wxApi?.sendReq(req)
        } else {
            authCallback?.onLoginFail(
                -10,
                "",
                PaySdk.context.getString(
                    R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelName(0)
                )
            )
            authCallback = null
        }
    }
}
