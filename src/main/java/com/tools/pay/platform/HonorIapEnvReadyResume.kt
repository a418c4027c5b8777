/*
 * Callback that resumes a waiting coroutine with whether the environment check succeeded, skipping
 * the resume once that continuation is no longer active.
 */
package com.tools.pay.platform

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class HonorIapEnvReadyResume(private val continuation: CancellableContinuation<Boolean>) : (Result<*>) -> Unit {
    override fun invoke(env: Result<*>) {
        val b = env.isSuccess
        if (continuation.isActive) {
            continuation.resume(b)
        }
    }
}
