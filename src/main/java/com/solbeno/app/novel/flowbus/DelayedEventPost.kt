/*
 * Serves as a suspending block that waits timeMillis, then emits value into the given shared flow.
 */
package com.solbeno.app.novel.flowbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

/** 延时后向 Flow 发送事件；payload 为空时发送一个占位对象 */
internal class DelayedEventPost(
    private val timeMillis: Long,
    private val flow: MutableSharedFlow<Any>,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeMillis)
        // A null payload gets a new Any() on each post, so two null posts reach collectors as
        // distinct objects.
        flow.emit(value ?: Any())
    }
}
