/*
 * Resumes a suspended coroutine with a successful Result carrying the callback's value, which may
 * be null.
 */
package com.tools.pay.platform

import com.hihonor.iap.sdk.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoroutineSuccessListener<TResult>(
    private val continuation: CancellableContinuation<Result<TResult?>>
) : OnSuccessListener<TResult> {
    override fun onSuccess(value: TResult?) {
        val result = Result.success(value)
        // Leaves a cancelled or already resumed continuation untouched.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
