/*
 * Resumes a suspended coroutine with a successful Result that wraps the task's value, which may be
 * null. It does so only while the continuation is active.
 */
package com.tools.pay.platform

import com.huawei.hmf.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnSuccess<TResult>(
    private val cont: CancellableContinuation<Result<TResult?>>,
) : OnSuccessListener<TResult?> {
    override fun onSuccess(t: TResult?) {
        if (cont.isActive) cont.resume(Result.success(t))
    }
}
