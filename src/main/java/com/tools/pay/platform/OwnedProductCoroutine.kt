/*
 * Reports to HuaweiPay's pending callback whether owned subscriptions can be found after the
 * product was reported as already owned. An empty query produces a failure with status -1, and any
 * found subscription produces success true.
 */
package com.tools.pay.platform

import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status
import kotlinx.coroutines.CoroutineScope

class OwnedProductCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ownedSubscriptions = HuaweiPay.queryOwnedSubscriptions(0)
        if (ownedSubscriptions.isEmpty()) {
            HuaweiPay.pendingCallback?.onResult(
                Result.failure<Boolean>(
                    IapApiException(
                        Status(-1, "already owned product, but query purchase failed")
                    )
                )
            )
        } else {
            HuaweiPay.pendingCallback?.onResult(Result.success(true))
        }
        // Cleared on both branches so this pending callback is not invoked again through
        // HuaweiPay.pendingCallback.
        HuaweiPay.pendingCallback = null
    }
}
