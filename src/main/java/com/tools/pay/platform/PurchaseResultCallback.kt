/*
 * Turns a Huawei purchase Result into PayCallback calls and tracking events. A success calls
 * onSuccess. An IapApiException calls onFail with its status code and, for the known codes, a
 * localized message. Any other failure calls onFail(-1).
 */
package com.tools.pay.platform

import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
import app.ui.EventLogger
import kotlin.Result

class PurchaseResultCallback(
    private val callback: PayCallback,
    private val priceType: Int
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        if (result.isSuccess) {
            EventLogger.logEvent("pay_hw_suc")
            callback.onSuccess()
            return
        }
        val exception = result.exceptionOrNull()
        if (exception is IapApiException) {
            // Unlisted codes are logged with the code appended, so a code of 123 logs
            // pay_hw_fail_123, and they report a null message.
            val errorMsg = when(exception.statusCode) {
                // "支付被取消"
                60000 -> {
                    EventLogger.logEvent("pay_hw_cancel")
                    PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                }
                // "用户未登录"
                60050 -> {
                    EventLogger.logEvent("pay_hw_fail_not_login")
                    PaySdk.context.getString(R.string.pay_sdk_huawei_not_login)
                }
                //   "商品已被拥有"
                60051 -> {
                    EventLogger.logEvent("pay_hw_fail_owned")
                    // The already-owned wording depends on the price type given at construction,
                    // so subscriptions get their own text.
                    PaySdk.context.getString(if (priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION) R.string.pay_sdk_huawei_owned_sub else R.string.pay_sdk_huawei_owned)
                }
                else -> {
                    EventLogger.logEvent("pay_hw_fail_" + exception.statusCode)
                    null
                }
            }

            callback.onFail(exception.statusCode, errorMsg)
            return
        }

        callback.onFail(-1)
    }
}
