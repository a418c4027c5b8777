// Stand-in for HMS IapClient (HMS is served by no registry): the service answers, nothing is ever bought,
// an order is cancelled; a purchase result is read from the intent's extras (only test code sets them).
package com.huawei.hms.iap

import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.api.client.Status

class IapClient {
    object PriceType {
        const val IN_APP_CONSUMABLE = 0
        const val IN_APP_NONCONSUMABLE = 1
        const val IN_APP_SUBSCRIPTION = 2
    }

    object PurchaseState {
        const val PURCHASED = 0
    }

    fun isEnvReady(): Task<IsEnvReadyResult> = Task.success(IsEnvReadyResult(OrderStatusCode.ORDER_STATE_SUCCESS, ""))

    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = Task.success(ProductInfoResult())

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = Task.success(OwnedPurchasesResult())

    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> =
        Task.failure(IapApiException(Status(OrderStatusCode.ORDER_STATE_CANCEL, "cancelled")))

    fun parsePurchaseResultInfoFromIntent(intent: Intent?): PurchaseResultInfo = PurchaseResultInfo(
        intent?.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL) ?: OrderStatusCode.ORDER_STATE_CANCEL,
        intent?.getStringExtra("errMsg"),
        intent?.getStringExtra("inAppPurchaseData") ?: "",
        intent?.getStringExtra("inAppDataSignature") ?: "",
    )

    fun startIapActivity(req: StartIapActivityReq): Task<StartIapActivityResult> =
        Task.failure(IapApiException(Status(OrderStatusCode.ORDER_STATE_FAILED, "no iap activity")))

    fun consumeOwnedPurchase(req: ConsumeOwnedPurchaseReq): Task<Any?> = Task.success(null)
}
