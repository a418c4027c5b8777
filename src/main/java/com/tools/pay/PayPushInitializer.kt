/*
 * A suspend function object that initializes Umeng with the given key, channel and secret,
 * registers the device for push, and attaches click and message handlers.
 */
package com.tools.pay

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import core.PayPushListener
import kotlinx.coroutines.CoroutineScope

internal class PayPushInitializer(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val pushSecret: String,
    private val handler: PayPushListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs before PushAgent is obtained so the agent uses this configuration.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        val agent = PushAgent.getInstance(context)
        agent.register(PayPushRegistration())
        // The click and message handlers get the same listener, which may be null.
        agent.notificationClickHandler = PayPushClickHandler(handler)
        agent.messageHandler = PayPushMessageHandler(handler)
    }
}
