/*
 * Contract that each payment platform implements for login and payment, plus a default pass that
 * unpacks coin amounts from each SKU's external JSON.
 */
package com.tools.pay.platform

import app.model.Sku
import app.ui.PayListener
import org.json.JSONObject

interface PayChannel {

    val payType: Int
    /**
     * 登录不同平台不同逻辑
     */
    fun login(request: LoginRequest, listener: PayListener?)


    /**
     * 支付
     */
    fun pay(request: PayRequest, callback: PayCallback)


    suspend fun processSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        skus.forEach { sku ->
            when (sku.skuType) {
                // A null or malformed external throws inside runCatching and leaves startTime and
                // endTime unchanged. For example, {"coin":100} sets 100 and 0.
                3 -> {
                    runCatching {
                        val jsonObject = JSONObject(sku.external ?: "")
                        sku.startTime = jsonObject.optLong("coin", 0L)
                        sku.endTime = jsonObject.optLong("bonusCoin", 0L)
                    }
                }
            }
        }
    }
}
