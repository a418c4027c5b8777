package com.solbeno.app.novel.read.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * 协程任务：block 在 context 中执行，结果回调在主线程
 */
class Coroutine<T> private constructor(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {

    companion object {
        fun <T> async(
            scope: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)
    }

    private var success: ((T) -> Unit)? = null
    private var error: ((Throwable) -> Unit)? = null
    private var finally: (() -> Unit)? = null

    private val job: Job = scope.launch(Dispatchers.Main) {
        try {
            val value = withContext(context) { block() }
            success?.invoke(value)
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            error?.invoke(e)
        } finally {
            finally?.invoke()
        }
    }

    fun onSuccess(block: (T) -> Unit): Coroutine<T> {
        success = block
        return this
    }

    fun onError(block: (Throwable) -> Unit): Coroutine<T> {
        error = block
        return this
    }

    fun onFinally(block: () -> Unit): Coroutine<T> {
        finally = block
        return this
    }
}
