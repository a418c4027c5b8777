// Stand-ins for HMS IAP entities (HMS is served by no registry): the fields the pay SDK reads and writes.
package com.huawei.hms.iap.entity

import android.app.Activity
import com.huawei.hms.support.api.client.Status
import org.json.JSONObject

object OrderStatusCode {
    const val ORDER_STATE_SUCCESS = 0
    const val ORDER_STATE_FAILED = -1
    const val ORDER_STATE_CANCEL = 60000
    const val ORDER_HWID_NOT_LOGIN = 60050
    const val ORDER_PRODUCT_OWNED = 60051
}

class IsEnvReadyResult(val returnCode: Int, val errMsg: String?)

class OwnedPurchasesReq { var priceType = 0 }

class OwnedPurchasesResult {
    val inAppPurchaseDataList: List<String> = emptyList()
    val inAppSignature: List<String> = emptyList()
    val placedInappPurchaseDataList: List<String> = emptyList()
    val placedInappSignatureList: List<String> = emptyList()
    val itemList: List<String> = emptyList()
}

class ProductInfoReq {
    var priceType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfoResult { val productInfoList: List<ProductInfo> = emptyList() }

class ProductInfo(val productId: String, val microsPrice: Long, val subSpecialPriceMicros: Long)

class PurchaseIntentReq {
    var productId: String? = null
    var priceType = 0
    var developerPayload: String? = null
}

class PurchaseIntentResult(val status: Status?)

class PurchaseResultInfo(val returnCode: Int, val errMsg: String?, val inAppPurchaseData: String, val inAppDataSignature: String)

class StartIapActivityReq {
    var type = 0
    var subscribeProductId: String? = null
}

class StartIapActivityResult {
    fun startActivity(activity: Activity) {}
}

class InAppPurchaseData(json: String) {
    private val data = JSONObject(json)
    val kind: Int get() = data.optInt("kind")
    val purchaseState: Int get() = data.optInt("purchaseState", -1)
    val purchaseToken: String get() = data.optString("purchaseToken")
}

class ConsumeOwnedPurchaseReq { var purchaseToken: String? = null }
