/*
 * Suspends until the user returns from a sign page, by adding a lifecycle observer to the given
 * Activity and waiting for it to resume the coroutine. If the cast to LifecycleOwner fails, or the
 * observer resumes with an exception, the payment callback gets error -4 and is then cleared. The
 * Job passed back on success is not kept.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.tools.pay.PaymentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AlipayOpenAliCyclePaySignPageClosure(
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 以 Activity 生命周期等待签约页返回
        runCatching {
            val lifecycleOwner = activity as LifecycleOwner
            suspendCancellableCoroutine<Job> { continuation ->
                val observer = SignPageLifecycleObserver(
                    owner = lifecycleOwner,
                    continuation = continuation,
                    activity = activity
                )
                lifecycleOwner.lifecycle.addObserver(observer)
                // Detaching on cancellation means a cancelled wait leaves no observer holding the
                // continuation on the Activity's lifecycle.
                continuation.invokeOnCancellation {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }.onFailure {
            // 失败时通知回调并释放
            PaymentManager.callback?.dispatchError(-4)
            PaymentManager.callback = null
        }
    }
}
