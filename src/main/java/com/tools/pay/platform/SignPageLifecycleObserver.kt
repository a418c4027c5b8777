/*
 * Turns the Activity's lifecycle into a one-shot return signal. A pause followed by a resume means
 * the user came back, so the waiting continuation is resumed with a Job, launched in the
 * Activity's lifecycleScope, that awaits the sign result. Destruction resumes it with
 * LifecycleDestroyedException instead. Both paths detach the observer first and skip resuming when
 * the continuation is no longer active.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaymentManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException

internal class SignPageLifecycleObserver(
    private val owner: LifecycleOwner,
    private val continuation: CancellableContinuation<Job>,
    private val activity: Activity
) : LifecycleEventObserver {
    /**
     * Needed because addObserver replays ON_RESUME when the Activity is already resumed, and that
     * replayed event must not count as a return.
     */
    private var paused = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> paused = true
            Lifecycle.Event.ON_RESUME -> {
                // 只有 pause 之后的 resume 才作为返回信号处理。
                if (!paused) return
                owner.lifecycle.removeObserver(this)
                if (!continuation.isActive) return
                // runCatching turns a failed launch into a failure result, which the caller
                // reports as error -4.
                continuation.resumeWith(
                    runCatching {
                        (activity as LifecycleOwner).lifecycleScope.launch {
                            PaymentManager.awaitSignResult()
                        }
                    }
                )
            }

            Lifecycle.Event.ON_DESTROY -> {
                owner.lifecycle.removeObserver(this)
                if (!continuation.isActive) return
                continuation.resumeWithException(LifecycleDestroyedException())
            }

            else -> Unit
        }
    }
}
