/*
 * Resumes a suspended coroutine with a failed Result when a Huawei task fails. It does nothing if
 * the continuation is no longer active.
 */
package com.tools.pay.platform

import com.huawei.hmf.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnFailure(
    private val cont: CancellableContinuation<Result<*>>,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (cont.isActive) cont.resume(Result.failure<Any?>(e))
    }
}
