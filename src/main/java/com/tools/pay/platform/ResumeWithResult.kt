/*
 * Turns a Result callback into a suspended Boolean: success resumes with true and failure with
 * false. Inactive continuations are left alone.
 */
package com.tools.pay.platform

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithResult(
    private val cont: CancellableContinuation<Boolean>,
) : ((Result<Any?>) -> Unit) {
    override fun invoke(result: Result<Any?>) {
        val isSuccess = result.isSuccess
        if (cont.isActive) cont.resume(isSuccess)
    }
}
