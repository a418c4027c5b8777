/*
 * Lifecycle-aware top-level helpers turn an event key into a name and hand subscribing, consuming
 * and posting to FlowBusCore, so posters and observers meet only through that name.
 */
package com.solbeno.app.novel.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** 即时事件观察：订阅事件名对应的数据流 */
public fun <T : Any> LifecycleOwner.observeEvent(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isSticky: Boolean = false,
    onReceived: (T) -> Unit
): Job {
    // A String key is used as is; any other object becomes its class's simple name, so passing an
    // instance of class LoginDone subscribes to "LoginDone".
    val eventName = (event as? String) ?: event.javaClass.simpleName
    // FlowBusCore takes minActiveState before dispatcher, which is the reverse of this function's
    // parameter order.
    return FlowBusCore.observeEvent(this, eventName, minActiveState, dispatcher, isSticky, onReceived)
}

/** 观察并消费事件 */
public fun <T : Any> LifecycleOwner.observeEventConsumed(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isSticky: Boolean = false,
    onReceived: (T) -> Unit
): Job {
    val eventName = (event as? String) ?: event.javaClass.simpleName
    return FlowBusCore.observeEventConsumed(
        this,
        eventName,
        minActiveState,
        dispatcher,
        isSticky,
        onReceived
    )
}

/** 发送事件并附带 payload；支持延时发送 */
public fun postEvent(event: Any, value: Any? = null, timeMillis: Long = 0) {
    // The same naming rule applies here, so posting an object reaches observers that registered
    // with a String equal to its class's simple name.
    val eventName = (event as? String) ?: event.javaClass.simpleName
    FlowBusCore.postEvent(eventName, value, timeMillis)
}
