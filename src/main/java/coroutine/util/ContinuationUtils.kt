/*
 * Starts or resumes coroutines through their interceptor in cancellable mode, and turns any
 * exception thrown during that step into a failure of a completion continuation.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutine.util

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

internal fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    // Rethrows after resuming, so the caller also unwinds with the same exception that the
    // continuation received.
    throw e
}

internal fun Continuation<Unit>.resumeSafely(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeWithFailure(e)
    }
}

internal fun <R, T> (suspend R.() -> T).startCoroutineWithCancellation(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // Errors from creating or dispatching the coroutine complete it exceptionally and then
        // propagate to the caller.
        completion.resumeWithFailure(e)
    }
}
