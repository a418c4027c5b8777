/*
 * Extension helpers that start the Huawei SDK and read Huawei prices from a Sku. They prefer an
 * attached ProductInfo, else they cache a value parsed from the external JSON.
 */
package com.tools.pay.platform

import android.app.Activity
import app.model.Sku
import com.huawei.hms.iap.entity.ProductInfo
import com.tools.pay.PaySdk
import org.json.JSONObject

fun PaySdk.initHuawei(activity: Activity) {
    Huawei.initSdk(activity)
}


fun Sku.getHuaweiShowPrice(): Long {
    (thirdSku as? ProductInfo)?.let {
        return it.microsPrice / 10_000
    }
    if (showPrice == 0L) try {
        showPrice = JSONObject(external ?: "{}").optLong("showPrice")
    } catch (e: Exception) {
    }
    return showPrice
}


/**
 * With a ProductInfo this gives the same value as getHuaweiShowPrice; only the JSON fallback
 * differs.
 */
fun Sku.getHuaweiSubscribePrice(): Long {
    (thirdSku as? ProductInfo)?.let {
        return it.microsPrice / 10_000
    }
    if (subscribePrice == 0L) try {
        subscribePrice = JSONObject(external ?: "{}").optLong("subscribePrice")
    } catch (e: Exception) {
    }
    return subscribePrice
}

/**
 * Without a ProductInfo this reads and fills the showPrice cache, not a separate field.
 */
fun Sku.getHuaweiSpecialPrice(): Long {
    (thirdSku as? ProductInfo)?.let {
        return it.subSpecialPriceMicros / 10_000
    }
    // A missing key or malformed JSON leaves 0, so the next call parses again.
    if (showPrice == 0L) try {
        showPrice = JSONObject(external ?: "{}").optLong("showPrice")
    } catch (e: Exception) {
    }
    return showPrice
}
