/*
 * Routes WeChat SDK callbacks to the shared slots in WeChatPlatform. Each delivered intent goes to
 * wxApi.handleIntent, which calls back onReq or onResp, and the UI bridge is notified after each
 * intent and each response. Pay responses go to payCallback, which is always cleared afterwards.
 * Login responses go to authCallback, which is cleared in every case except a successful login.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.payAuthCoroutine
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.WeChatPlatform
import app.ui.PayListener
import app.ui.EventLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // If wxApi is not set, the intent is left unhandled and only the UI bridge is notified.
        WeChatPlatform.wxApi?.handleIntent(intent, this)
        PaySdk.payConfig.uiBridge?.wxHandler?.invoke()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused
        // for a later callback.
        setIntent(intent)
        intent?.let {
            WeChatPlatform.wxApi?.handleIntent(it, this)
            PaySdk.payConfig.uiBridge?.wxHandler?.invoke()
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp ${resp?.type}")
        // finish runs before any dispatch, so the activity closes even when resp is null or its
        // type matches no branch.
        finish()
        if (resp != null) {
            when (resp.type) {
                // 支付结果回调
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    when (resp.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            EventLogger.logEvent("pay_wx_cancel")
                            WeChatPlatform.payCallback?.onFail(BaseResp.ErrCode.ERR_USER_CANCEL)
                        }
                        BaseResp.ErrCode.ERR_OK -> {
                            EventLogger.logEvent("pay_wx_suc")
                            WeChatPlatform.payCallback?.onSuccess()
                        }
                        else -> {
                            EventLogger.logEvent("pay_wx_fail_${resp.errCode}")
                            WeChatPlatform.payCallback?.onFail(-1)
                        }
                    }
                    // Cleared after any pay outcome, so a repeated pay response finds no callback.
                    WeChatPlatform.payCallback = null
                }
                // 登陆结果回调
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // A login response of any other class is ignored.
                    if (resp is SendAuth.Resp) {
                        when (resp.errCode) {
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                WeChatPlatform.authCallback?.onLoginFail(BaseResp.ErrCode.ERR_USER_CANCEL, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                                WeChatPlatform.authCallback = null
                            }
                            BaseResp.ErrCode.ERR_OK -> {
                                val code = resp.code
                                // A PayListener keeps its slot, and the code goes to
                                // payAuthCoroutine launched on MainScope. Null gets nothing.
                                WeChatPlatform.authCallback.let {
                                    if (it is PayListener) {
                                        MainScope().launch { payAuthCoroutine(code) }
                                    }
                                }
                            }
                            else -> {
                                WeChatPlatform.authCallback?.onLoginFail(resp.errCode, "", PaySdk.context.getString(R.string.pay_sdk_login_fail))
                                WeChatPlatform.authCallback = null
                            }
                        }
                    }
                }
            }
        }
        PaySdk.payConfig.uiBridge?.wxHandler?.invoke()
    }

}
