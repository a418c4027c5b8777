// Stand-ins for the Honor IAP SDK's beans (served by no registry): the fields the pay SDK reads and writes.
package com.hihonor.iap.sdk.bean

import android.content.Intent

class IsEnvReadyResult

class ProductInfoReq {
    var productType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfoResult { val productInfos: List<ProductInfo> = emptyList() }

class ProductInfo(val productId: String, val microsPrice: Long, val originalMicroPrice: Long)

class OwnedPurchasesReq { var productType = 0 }

class OwnedPurchasesResult { val purchaseList: List<String> = emptyList() }

class ProductOrderIntentReq {
    var productId: String? = null
    var productType = 0
    var developerPayload: String? = null
    var needSandboxTest = 0
}

class ProductOrderIntentResult(val intent: Intent?)

class PurchaseProductInfo(val purchaseToken: String = "", val productId: String = "", val purchaseState: Int = -1)

class PurchaseResultInfo(val purchaseProductInfo: String)

class ConsumeReq { var purchaseToken: String? = null }

class ConsumeResult
