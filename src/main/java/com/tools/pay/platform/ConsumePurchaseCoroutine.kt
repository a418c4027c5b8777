/*
 * Consumes an owned in-app purchase. It builds a consume request from the purchase token, then
 * suspends on the IAP task through HuaweiPay's awaitTask, which returns the task's outcome as a
 * Result.
 */
package com.tools.pay.platform

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

/**
 * 消耗已购买的商品
 */
class ConsumePurchaseCoroutine(
    private val data: InAppPurchaseData,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        val consumeReq = ConsumeOwnedPurchaseReq()
        consumeReq.purchaseToken = data.purchaseToken
        val task = Iap.getIapClient(PaySdk.context)
            .consumeOwnedPurchase(consumeReq)
        return with(HuaweiPay) { task.awaitTask() }
    }
}
