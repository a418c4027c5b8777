/*
 * Queries owned subscriptions using the pending callback's code, or 2 when nothing is pending, and
 * logs the result. It refetches user info only when something is owned and a pending callback with
 * code 2 exists.
 */
package com.tools.pay.platform

import com.tools.pay.PaySdk
import debug.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * 如果已经拥有商品就进行对应的可拥有商品处理
 */
class QueryOwnedCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ownedSubscriptions = HuaweiPay.queryOwnedSubscriptions(HuaweiPay.pendingCallback?.code ?: 2)
        DebugLog.log("已经拥有的商品 $ownedSubscriptions")
        if (ownedSubscriptions.isNotEmpty()) {
            if (HuaweiPay.pendingCallback?.code == 2) {
                PaySdk.fetchUserInfo()
            }
        }
    }
}
