/*
 * Suspendable task that consumes a purchase: it puts the token into a consume request and lets
 * HonorIap's doTask turn the SDK task into a Result.
 */
package com.tools.pay.platform

import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.ConsumeResult
import kotlinx.coroutines.CoroutineScope

internal class HonorIapConsumeTask(
    private val purchaseToken: String
) : suspend (CoroutineScope) -> Result<*> {

    override suspend fun invoke(scope: CoroutineScope): Result<*> {
        val req = ConsumeReq()
        req.purchaseToken = purchaseToken

        return with(HonorIap) { iapClient.consumeProduct(req).doTask() }
    }
}
