/*
 * An in-process event bus keyed by event name, backed by two lazily created MutableSharedFlows per
 * name: a normal flow with no replay and a sticky flow that replays its latest value. postEvent
 * emits into both flows through DelayedEventPost on a main-thread scope, and observers collect one
 * of the flows. Observers can be tied to a lifecycle state, run through ConsumedEventObserver, or
 * run without any lifecycle. A shared nullSentinel marks consumed values, and collectors skip it.
 */
package com.solbeno.app.novel.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast

import com.solbeno.app.novel.utils.LogUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal object FlowBusCore {

    // 协程作用域，在主线程运行
    private val busScope = MainScope()

    /**
     * Each event name gets at most one flow per map, and the shown code reads and writes these
     * maps only inside the synchronized _getFlow.
     */
    private val normalFlows: HashMap<String, MutableSharedFlow<Any>> = hashMapOf()
    private val stickyFlows: HashMap<String, MutableSharedFlow<Any>> = hashMapOf()

    /**
     * Equality with this plain Any uses identity, so no posted value can be mistaken for the
     * sentinel.
     */
    internal val nullSentinel = Any()

    fun postEvent(eventName: String, value: Any?, timeMillis: Long) {
        LogUtils.log("FlowBusCore", "post Event:$eventName , value = $value")
        // _getFlow never returns null, so posting creates both flows if they are missing, and a
        // later sticky observer still receives the replayed value.
        listOfNotNull(
            _getFlow(eventName, false),
            _getFlow(eventName, true)
        ).forEach { f ->
            busScope.launch(block = DelayedEventPost(timeMillis, f, value))
        }
    }

    // 注册监听，并使用lifecycleScope开启线程监听值变化
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job {
        LogUtils.log("FlowBusCore", "observe Event:$eventName")
        return lifecycleOwner.lifecycleScope.launch {
            // The block only runs while the owner is at least minState and is cancelled when the
            // lifecycle is destroyed.
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                _getFlow(eventName, isSticky).collectLatest {
                    // 跳过消费后写入的占位值
                    if (it == nullSentinel) return@collectLatest
                    // Each value is handed to its own coroutine on dispatcher, so the collector
                    // returns at once.
                    launch(dispatcher) { invokeReceived(it, onReceived) }
                }
            }
        }
    }

    // 注册监听，并使用lifecycleScope开启线程监听值变化
    fun <T : Any> observeEventConsumed(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job {
        LogUtils.log("FlowBusCore", "observe Event:$eventName intercept")
        return lifecycleOwner.lifecycleScope.launch(
            block = ConsumedEventObserver(
                lifecycleOwner,
                minState,
                eventName,
                isSticky,
                dispatcher,
                onReceived
            )
        )
    }

    //在不关心生命周期时使用，注意在使用后手动取消协程
    suspend fun <T : Any> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        // SharedFlow collection never completes, so this call suspends until the caller's
        // coroutine is cancelled.
        class EventCollector : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // 跳过消费后写入的占位值
                if (value == nullSentinel) return
                invokeReceived(value, onReceived)
            }
        }
        _getFlow(eventName, isSticky).collect(EventCollector())
    }

    // 获取一个SharedFlow，该值能应对值的传递
    @Synchronized
    fun _getFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        val flow = when (isSticky) {
            true -> stickyFlows[eventName]
            false -> normalFlows[eventName]
        }
        if (flow != null) return flow
        // The sticky flow has replay 1 and the normal flow has replay 0. The one extra slot with
        // DROP_OLDEST means emit never suspends, and a slow collector loses older values.
        val newFlow = MutableSharedFlow<Any>(
            if (isSticky) 1 else 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        when (isSticky) {
            true -> stickyFlows[eventName] = newFlow
            false -> normalFlows[eventName] = newFlow
        }
        return newFlow
    }

    /**
     * The cast is unchecked because of erasure, so a wrong type surfaces as a ClassCastException
     * inside onReceived. That exception, like any other Exception from onReceived, is caught and
     * logged here.
     */
    internal fun <T : Any> invokeReceived(value: Any?, onReceived: (T) -> Unit) {
        try {
            // 使用T判定值的正误
            @Suppress("UNCHECKED_CAST")
            onReceived(value as T)
        } catch (e: Exception) {
            LogUtils.logError("FlowBusCore", e)
        }
    }
}
