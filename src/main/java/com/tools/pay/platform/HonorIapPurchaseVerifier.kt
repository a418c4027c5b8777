/*
 * Checks a purchase token with HonorIap.verifyToken and reports the outcome through the parked
 * purchase callback, then clears that callback so it fires only once. A verified token is also
 * consumed. An unverified token is logged as an event and reported as a failure with error code
 * -1.
 */
package com.tools.pay.platform

import app.ui.EventLogger
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import kotlinx.coroutines.CoroutineScope

internal class HonorIapPurchaseVerifier(
    private val purchaseProductInfo: PurchaseProductInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val verified = HonorIap.verifyToken(purchaseProductInfo.purchaseToken)
        if (verified) {
            HonorIap.purchaseCallback?.onResult(Result.success(true))
            HonorIap.purchaseCallback = null
            // Consumption starts only after success has been reported, so the caller hears of the
            // purchase first.
            HonorIap.consume(purchaseProductInfo.purchaseToken)
        } else {
            EventLogger.logEvent(
                "pay_hn_fail_not_verify",
                mapOf("purchaseToken" to purchaseProductInfo.purchaseToken)
            )
            HonorIap.purchaseCallback?.onResult(
                Result.failure(HonorApiException(
                    ApiException(-1)
                ))
            )
            HonorIap.purchaseCallback = null
        }
    }
}
