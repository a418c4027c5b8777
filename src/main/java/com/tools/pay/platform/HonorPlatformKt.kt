/*
 * Extension helpers that read Honor prices from a Sku and pass SDK setup to Honor and HonorIap.
 * Each price getter first uses an attached ProductInfo, and otherwise fills the Sku's cached field
 * once from its external JSON.
 */
package com.tools.pay.platform

import app.model.Sku
import com.hihonor.iap.sdk.bean.ProductInfo
import com.tools.pay.PaySdk
import org.json.JSONObject

fun Sku.getHonorShowPrice(): Long {
    (thirdSku as? ProductInfo)?.let {
        // Integer division truncates, so 6_990_000 becomes 699.
        return it.microsPrice / 10_000
    }
    // Only 0 triggers parsing, so a missing key keeps re-parsing on every call; bad JSON is
    // ignored and 0 is returned.
    if (showPrice == 0L) try {
        showPrice = JSONObject(external ?: "{}").optLong("showPrice")
    } catch (e: Exception) {
    }
    return showPrice
}

fun Sku.getHonorOriginalPrice(): Long {
    (thirdSku as? ProductInfo)?.let {
        return it.originalMicroPrice / 10_000
    }
    if (subscribePrice == 0L) try {
        subscribePrice = JSONObject(external ?: "{}").optLong("subscribePrice")
    } catch (e: Exception) {
    }
    return subscribePrice
}

fun Sku.getHonorDisplayPrice(): Long {
    return getHonorShowPrice()
}


fun PaySdk.initHonor(appId: String, cpId: String, callback: (Int, String?) -> Unit) {
    Honor.initSdk(appId, cpId, callback)
}

fun PaySdk.setSandBoxTest(isSandBoxTest: Boolean) {
    HonorIap.needSandboxTest = if (isSandBoxTest) 1 else 0
}
