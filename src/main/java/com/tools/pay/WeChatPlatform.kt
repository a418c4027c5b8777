package com.tools.pay

import app.ui.PayListener
import app.ui.ProgressListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import com.tools.pay.platform.AuthRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayChannel
import com.tools.pay.platform.PayRequest
import debug.DebugLog
import kotlinx.coroutines.launch

object WeChatPlatform : PayChannel {
    @JvmField
    var wxApi: IWXAPI? = null
    @JvmField
    var payCallback: PayCallback? = null
    @JvmField
    var authCallback: ProgressListener? = null

    override fun getPayType(): Int = 0

    override fun pay(request: PayRequest, callback: PayCallback) {
        UserRepository.getScope(request.activity).launch {
            // 请求创建订单信息数据
            val system = Request.requestPayment(
                request.sku.skuId, request.customData
            )
            if (system == null || system.appId.isNullOrEmpty()) {
                callback.onResult(-3)
                return@launch
            }
            // create api and check
            if (wxApi == null) {
                val wxApi = WXAPIFactory.createWXAPI(PaySdk.appContext, system.appId, false)
                wxApi.registerApp(system.appId)
                this@WeChatPlatform.wxApi = wxApi
            }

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
                callback.onResult(-10)
            }
        }
    }

    override fun login(request: AuthRequest, listener: PayListener?) {
        val appId = request.data as? String ?: ""
        authCallback = listener
        launchWeChat(appId)
    }

    fun launchWeChat(appId: String) {
        if (appId.isEmpty()) {
            DebugLog.log("微信appId不能为空")
            authCallback?.onEvent(
                -99, "", PaySdk.appContext.getString(R.string.pay_sdk_wechat_param_fail)
            )
            authCallback = null
            return
        }
        if (wxApi == null) {
            val wxApi = WXAPIFactory.createWXAPI(PaySdk.appContext, appId, false)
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
            authCallback?.onEvent(
                -10,
                "",
                PaySdk.appContext.getString(
                    R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelName(0)
                )
            )
            authCallback = null
        }
    }
}
