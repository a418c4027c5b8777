/*
 * Verifies a purchase's data and signature with the server. If either string is empty, no request
 * is made and the purchase is treated as unverified. A verified purchase gives the pending
 * callback success true, clears it and then consumes the purchase using the purchase data.
 * Otherwise a failure event is logged with both strings, and the callback gets an IapApiException
 * with status -1 before it is cleared.
 */
package com.tools.pay.platform

import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status
import com.tools.pay.net.Request
import app.ui.EventLogger
import kotlinx.coroutines.CoroutineScope

class VerifyPurchaseCoroutine(
    private val inAppPurchaseData: String,
    private val inAppPurchaseDataSignature: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val verifyPurchase = if (inAppPurchaseData.isEmpty() || inAppPurchaseDataSignature.isEmpty()) {
            false
        } else {
            Request.verifyHuaweiPurchase(inAppPurchaseData, inAppPurchaseDataSignature)
        }
        if (verifyPurchase) {
            HuaweiPay.pendingCallback?.onResult(Result.success(true))
            HuaweiPay.pendingCallback = null
            HuaweiPay.consumePurchase(inAppPurchaseData)
        } else {
            EventLogger.logEvent(
                "pay_hw_fail_not_verify",
                mapOf(
                    "purchaseToken" to inAppPurchaseData,
                    "signature" to inAppPurchaseDataSignature
                )
            )
            HuaweiPay.pendingCallback?.onResult(Result.failure(IapApiException(Status(-1, "purchase data not verify"))))
            HuaweiPay.pendingCallback = null
        }
    }
}
