/*
 * Receives the platform's payment outcome for one sku. On success it logs pay_suc, sets vip to 1
 * on the cached user for sku types other than 3, dismisses loading and launches DelayedStopCheck
 * on MainScope, and only then invokes the success callback. On failure it resolves a message and
 * defers to PaySdk.onPayFailed.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.platform.PayCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.model.Sku
import app.ui.EventLogger

/**
 * 支付结果回调：处理支付成功和失败逻辑
 */
class PayResultCallback(
    private val activity: Activity?,
    private val successCallback: ((Sku) -> Unit)?,
    private val sku: Sku,
    private val failCallback: ((Sku, Int, String?) -> Unit)?
) : PayCallback {
    override fun onSuccess() {
        EventLogger.logEvent("pay_suc")
        // 更新 UserRepository 用户缓存：金币商品(skuType 3)不改变会员状态
        if (sku.skuType != 3) {
            // With no cached user the copy is skipped and the flow stays null.
            UserRepository.userInfoFlow.value =
                UserRepository.userInfoFlow.value?.copy(vip = 1)
        }
        PaySdk.dismissLoading(activity)
        MainScope().launch(block = DelayedStopCheck())
        successCallback?.invoke(sku)
    }

    override fun onFail(code: Int, message: String?) {
        // A platform message wins; otherwise the code picks a localized text, and -10 inserts the
        // sku's pay channel name.
        val msg = message ?: when (code) {
            -2 -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
            -3 -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_no_order)
            -4 -> PaySdk.context.getString(R.string.pay_sdk_failed_to_sign)
            -10 -> PaySdk.context.getString(R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelName(sku.payChannel))
            else -> PaySdk.context.getString(R.string.pay_sdk_failed_to_pay)
        }
        PaySdk.onPayFailed(activity, sku, code, msg, failCallback)
    }
}
