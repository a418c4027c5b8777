/*
 * Waits one second, then asks PaySdk to refresh the user info.
 */
package com.tools.pay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟一秒后刷新用户信息。
 */
class DelayedStopCheck : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        PaySdk.fetchUserInfo()
    }
}
