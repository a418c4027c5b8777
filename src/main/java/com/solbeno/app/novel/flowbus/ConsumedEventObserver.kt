/*
 * Serves as a suspending block. Once the owner's lifecycle reaches minState, it fetches the bus
 * flow for eventName and isSticky. It then collects that flow through a ConsumedEventCollector
 * built from this scope, dispatcher and onReceived.
 */
package com.solbeno.app.novel.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** 在生命周期至少处于 minState 时收集事件对应的 Flow */
internal class ConsumedEventObserver<T : Any>(
    private val lifecycleOwner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val eventName: String,
    private val isSticky: Boolean,
    private val dispatcher: CoroutineDispatcher,
    private val onReceived: (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
            val flow = FlowBusCore._getFlow(eventName, isSticky)
            // collectLatest cancels the handling of an earlier value as soon as a newer one
            // arrives, so only the latest event's handling runs to completion.
            flow.collectLatest(
                ConsumedEventCollector(this, dispatcher, flow, onReceived)
            )
        }
    }
}
