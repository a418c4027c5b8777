/*
 * Runs a suspend block directly on the caller's thread and maps its outcome onto coroutine
 * completion. startUndispatched calls the block at once inside the completion's thread context,
 * and resumes the completion itself unless the block suspended. The two ScopeCoroutine runners use
 * the scope as the continuation and feed any immediate result into makeCompletingOnce. The timeout
 * variant also returns the block's own outcome when the scope was cancelled by its own timeout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.util

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.intrinsics.wrapWithContinuationImpl
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.COMPLETING_RETRY
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.internal.restoreThreadContext

internal fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Thread-context elements are installed only for the direct call and restored in finally,
        // even when the block throws.
        val updateState = updateThreadContext(context, null)
        try {
            // A BaseContinuationImpl block is invoked directly with the continuation as its last
            // argument; any other suspend function is wrapped first.
            if (this !is BaseContinuationImpl)
                wrapWithContinuationImpl(receiver, probeCompletion)
            else
                (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, updateState)
        }
    } catch (e: Throwable) {
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended resumes probeCompletion later on its own, so only an immediate value
    // is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * 执行 startCoroutine { block }
 * 如果 block() 内部的异步协程还在执行，那么这里等待
 */
internal fun <T, R> ScopeCoroutine<T>.invokeSuspendAndAwait(receiver: R, block: suspend R.() -> T): Any? {
    val o = try {
        if (block !is BaseContinuationImpl)
            block.wrapWithContinuationImpl(receiver, this)
        else
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this) // invokeSuspend
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional state, so it goes through the same completion
        // path as a returned value.
        CompletedExceptionally(e)
    }

    if (o === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    val state = makeCompletingOnce(o)
    // When makeCompletingOnce returns COMPLETING_WAITING_CHILDREN, the scope has not finished yet, so the
    // caller gets a suspension instead of a value.
    return if (state === COMPLETING_WAITING_CHILDREN)
        COROUTINE_SUSPENDED
    else
        if (state is CompletedExceptionally) throw state.cause else unboxState(state)
}

/**
 * 执行 startCoroutine { block }
 * 如果 block() 内部的异步协程还在执行，那么这里等待
 * 由自身超时引起的取消被忽略，此时返回 block 的结果
 */
internal fun <T, R> ScopeCoroutine<T>.invokeSuspendForTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val o = try {
        if (block !is BaseContinuationImpl)
            block.wrapWithContinuationImpl(receiver, this)
        else
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    // 协程挂起
    if (o === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    val state = makeCompletingOnce(o)
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED
    else {
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Only a timeout cancellation owned by this same scope is ignored: the block's own
            // result o is returned, or its exception is rethrown. A timeout from any other scope
            // propagates.
            if (cause is TimeoutCancellationException && cause.coroutine === this)
                if (o is CompletedExceptionally) throw o.cause else o
            else
                throw cause
        } else {
            unboxState(state)
        }
    }
}
