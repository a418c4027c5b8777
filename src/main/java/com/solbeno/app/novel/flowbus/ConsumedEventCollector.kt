/*
 * Passes each value received from a shared flow to a callback on a separate coroutine, then emits
 * a placeholder so the consumed value is not delivered again.
 */
package com.solbeno.app.novel.flowbus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ConsumedEventCollector<T : Any>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val flow: MutableSharedFlow<Any>,
    private val onReceived: (T) -> Unit
) : suspend (Any) -> Unit {

    override suspend fun invoke(value: Any) {
        // 跳过消费后写入的占位值
        if (value == FlowBusCore.nullSentinel) return
        // The callback runs in its own coroutine on the given dispatcher, so a slow callback does
        // not hold up emitting the placeholder.
        scope.launch(dispatcher) { FlowBusCore.invokeReceived(value, onReceived) }
        // 在传递消耗后置为null
        flow.emit(FlowBusCore.nullSentinel)
    }
}
