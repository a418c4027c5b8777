/*
 * Resumes a suspended coroutine with a failed Result that wraps the callback's ApiException in
 * HonorApiException.
 */
package com.tools.pay.platform

import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoroutineFailureListener(
    private val continuation: CancellableContinuation<Result<*>>
) : OnFailureListener {

    override fun onFailure(e: ApiException) {
        val result = Result.failure<Any?>(HonorApiException(e))
        // Skips a cancelled or already resumed continuation, because resuming it a second time
        // would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
