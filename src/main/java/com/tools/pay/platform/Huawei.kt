/*
 * Connects the pay SDK's order-handler contract to Huawei in-app purchases. Before a purchase,
 * processSkus stores Huawei product details on the matching Sku objects. pay turns the Sku type
 * into an IapClient price type and passes a PurchaseIntentLauncher to HuaweiPay.checkEnvReady, and
 * PurchaseResultCallback reports the outcome. login, checkUpdate and openSubscriptionPage forward
 * to HuaweiPay or the JosApps update client, and the object itself keeps no per-order state.
 */
package com.tools.pay.platform

import android.app.Activity
import com.huawei.hms.iap.IapClient
import com.huawei.hms.jos.JosApps
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
import app.ui.PayListener
import app.model.Sku

object Huawei : PayChannel {
    // Huawei
    override val payType: Int = 5

    /**
     * Runs the shared handling first. Only when automatic lookup is on does it query each price
     * type, one after another, and each sku falls into at most one query.
     */
    override suspend fun processSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        super.processSkus(autoQueryThirdSku, skus)

        if (!autoQueryThirdSku) {
            return
        }

        // 所有华为商品
        val allHuaweiSkus =
            skus.filter { it.payChannel == payType }
        if (allHuaweiSkus.isEmpty()) {
            return
        }
        // skuType 2 is queried as subscriptions, 3 as consumables and 1 as non-consumables. Skus
        // of any other type are never queried here, although pay treats them as subscriptions.
        applyProductDetails(
            allHuaweiSkus,
            IapClient.PriceType.IN_APP_SUBSCRIPTION,
            allHuaweiSkus.filter { it.skuType == 2 }
                .map { it.thirdSkuId.orEmpty() }
        )
        applyProductDetails(
            allHuaweiSkus,
            IapClient.PriceType.IN_APP_CONSUMABLE,
            allHuaweiSkus.filter { it.skuType == 3 }
                .map { it.thirdSkuId.orEmpty() }
        )
        applyProductDetails(
            allHuaweiSkus,
            IapClient.PriceType.IN_APP_NONCONSUMABLE,
            allHuaweiSkus.filter { it.skuType == 1 }
                .map { it.thirdSkuId.orEmpty() }
        )
    }

    /**
     * Each returned detail is stored on the first sku whose third id matches it. A detail with no
     * match is dropped, and a sku with no returned detail keeps its old thirdSku.
     */
    private suspend fun applyProductDetails(
        allHuaweiSkus: List<Sku>,
        priceType: Int,
        productIds: List<String>
    ) {
        if (productIds.isEmpty()) {
            return
        }
        val productDetails = HuaweiPay.queryProductInfo(priceType, productIds)
        productDetails.forEach productDetail@{ productDetail ->
            allHuaweiSkus.firstOrNull { it.thirdSkuId == productDetail.productId }
                ?.let { sku ->
                    sku.thirdSku = productDetail
                }
        }
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity
        val thirdSkuId = request.sku.thirdSkuId.orEmpty()
        // Fails with -99 and a localized message when there is no activity or no Huawei product
        // id.
        if (activity == null || thirdSkuId.isEmpty()) {
            callback.onFail(-99, PaySdk.context.getString(R.string.pay_sdk_huawei_param_fail))
            return
        }

        val priceType = when (request.sku.skuType) {
            1 -> IapClient.PriceType.IN_APP_NONCONSUMABLE
            3 -> IapClient.PriceType.IN_APP_CONSUMABLE
            else -> IapClient.PriceType.IN_APP_SUBSCRIPTION
        }

        HuaweiPay.checkEnvReady(
            callback = PurchaseIntentLauncher(
                thirdSkuId,
                priceType,
                PurchaseResultCallback(callback, priceType),
                activity
            )
        )
    }

    override fun login(request: LoginRequest, listener: PayListener?) {
        val activity = request.activity
        // A finishing or destroyed activity gets -99 instead of sign-in, and with a null listener
        // that failure is dropped.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onLoginFail(-99, "", PaySdk.context.getString(R.string.pay_sdk_huawei_auth_fail))
        } else {
            HuaweiPay.silentSignIn(activity, listener)
        }
    }

    /**
     * 检查华为 IAP 环境，失败时按 [HuaweiFailureHandler] 处理
     */
    fun initSdk(activity: Activity) {
        HuaweiPay.checkEnvReady(ReportingResultCallback(HuaweiFailureHandler({}, PaySdk, activity), true))
    }

    fun checkUpdate(activity: Activity) {
        // 检测更新
        val appUpdateClient = JosApps.getAppUpdateClient(activity)
        appUpdateClient.checkAppUpdate(activity, UpdateCheckCallback(activity))
    }

    fun openSubscriptionPage(activity: Activity, productId: String?) {
        HuaweiPay.launchIapActivity(activity, productId)
    }

}
