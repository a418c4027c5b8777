/*
 * Umeng notification click handler constructed with an optional push listener.
 */
package com.tools.pay

import com.umeng.message.UmengNotificationClickHandler
import core.PayPushListener

internal class PayPushClickHandler(handler: PayPushListener?) : UmengNotificationClickHandler()
