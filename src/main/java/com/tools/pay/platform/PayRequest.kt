/*
 * Bundles the Sku, an optional Activity and custom data for PayChannel.pay.
 */
package com.tools.pay.platform

import android.app.Activity
import app.model.Sku

data class PayRequest(
    val activity: Activity?,
    val sku: Sku,
    val customData: Map<String, Any>?,
)
