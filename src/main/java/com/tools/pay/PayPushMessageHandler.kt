/*
 * Umeng message handler constructed with an optional push listener.
 */
package com.tools.pay

import com.umeng.message.UmengMessageHandler
import core.PayPushListener

internal class PayPushMessageHandler(handler: PayPushListener?) : UmengMessageHandler()
