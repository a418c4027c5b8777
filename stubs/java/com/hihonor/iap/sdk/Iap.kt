// Stand-in for the Honor IAP SDK's entry point and client (served by no registry): the service answers,
// nothing is ever bought, an order is cancelled (80001).
package com.hihonor.iap.sdk

import android.content.Context
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.ConsumeResult
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.ProductInfoResult
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.tasks.Task

object Iap {
    @JvmStatic
    fun getIapClient(context: Context): IapClient = IapClient()

    @JvmStatic
    fun getIapClient(context: Context, appId: String, cpId: String): IapClient = IapClient()
}

class IapClient {
    fun checkEnvReady(): Task<IsEnvReadyResult> = Task.success(IsEnvReadyResult())

    fun getProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = Task.success(ProductInfoResult())

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = Task.success(OwnedPurchasesResult())

    fun createProductOrderIntent(req: ProductOrderIntentReq): Task<ProductOrderIntentResult> = Task.failure(ApiException(80001))

    fun consumeProduct(req: ConsumeReq): Task<ConsumeResult> = Task.success(ConsumeResult())
}
