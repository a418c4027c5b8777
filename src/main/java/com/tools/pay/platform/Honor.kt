/*
 * Implements the Honor payment channel, with payType 7. It fills Honor product details into
 * matching skus, initializes the Honor joint SDK, starts purchases and hands off login.
 * processSkus groups this channel's skus by skuType and makes one HonorIap query per non-empty
 * group. initSdk stores appId, cpId and the status callback on HonorIap before calling
 * AMJointSdk.init. pay maps skuType to an Honor product type and runs the purchase after an
 * environment check. It turns HonorApiException error codes into logged events and messages for
 * the callback.
 */
package com.tools.pay.platform

import android.app.Activity
import app.model.Sku
import app.ui.EventLogger
import app.ui.PayListener
import com.hihonor.appmarketjointsdk.bean.init.AppParams
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk
import com.tools.pay.PaySdk
import com.tools.pay.honor.R

object Honor : PayChannel {
    override val payType: Int
        get() = 7

    /**
     * skuType 2 is queried as Honor type 2, skuType 3 as type 0 and skuType 1 as type 1, the same
     * mapping pay uses; skus with any other skuType are never queried, and a null thirdSkuId is
     * sent as an empty string.
     */
    override suspend fun processSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        super.processSkus(autoQueryThirdSku, skus)
        if (!autoQueryThirdSku) return
        val skuList = skus.filter { it.payChannel == payType }
        if (skuList.isEmpty()) return
        var list = skuList.filter { it.skuType == 2 }
        mergeHonorProducts(skuList, 2, list.map { it.thirdSkuId ?: "" })

        list = skuList.filter { it.skuType ==3 }
        mergeHonorProducts(skuList, 0, list.map { it.thirdSkuId ?: "" })

        list = skuList.filter { it.skuType ==1 }
        mergeHonorProducts(skuList, 1, list.map { it.thirdSkuId ?: "" })
    }

    /**
     * Each returned product goes only to the first sku with an equal thirdSkuId, so a later sku
     * sharing that id keeps its old thirdSku.
     */
    private suspend fun mergeHonorProducts(skus: List<Sku>, type: Int, skuIdList: List<String>) {
        if (skuIdList.isEmpty()) return
        val products = HonorIap.queryProducts(type, skuIdList)
        products.forEach { pro -> skus.firstOrNull { it.thirdSkuId == pro.productId }?.thirdSku = pro }
    }

    fun initSdk(appId: String, cpId: String, callback: (Int, String?) -> Unit) {
        HonorIap.clientId = appId
        HonorIap.countryCode = cpId
        val builder = AppParams.Builder()
            .appId(appId)
            .setCpId(cpId)
            .setUserPrivacyState(true)
            .enableLog(PaySdk.payConfig.e())
        HonorIap.statusCallback = callback
        AMJointSdk.init(builder.build(), SdkInitCallback())
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity
        val skuId = request.sku.thirdSkuId ?: ""
        // A missing activity or a null or empty thirdSkuId fails at once with -99, before HonorIap
        // is called.
        if (activity == null || skuId.isEmpty()) {
            callback.onFail(-99, PaySdk.context.getString(R.string.pay_sdk_honor_param_fail))
            return
        }
        // Map the sku type to the Honor product type
        val payType = when (request.sku.skuType) {
            1 -> 1
            // For example, skuType 3 becomes 0, while 2 or any unlisted value falls through to 2;
            // this local payType hides the channel's payType property.
            3 -> 0
            else -> 2
        }
        // The purchase starts only after checkEnvReady2, and its outcome arrives as a Result.
        HonorIap.checkEnvReady2(HonorIapPurchaseAfterEnvCheck(skuId, payType, activity) {
            if (it.isSuccess) {
                EventLogger.logEvent("pay_hn_suc")
                callback.onSuccess()
            } else {
                val exception = it.exceptionOrNull()
                // Only HonorApiException carries an error code; a null data gives -1, which is
                // logged as pay_hn_fail_-1, and any other exception reports -1 with no message.
                if (exception is HonorApiException) {
                    val msg: String?
                    val errorCode = exception.data?.errorCode ?: -1
                    // Honor IAP error codes
                    when (errorCode) {
                        80001 -> {
                            EventLogger.logEvent("pay_hn_cancel")
                            msg = PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                        }
                        80005 -> {
                            EventLogger.logEvent("pay_hn_fail_not_login")
                            msg = PaySdk.context.getString(R.string.pay_sdk_honor_not_login)
                        }
                        10406, 10501 -> {
                            EventLogger.logEvent("pay_hn_fail_owned_perm")
                            msg = PaySdk.context.getString(R.string.pay_sdk_honor_owned)
                        }
                        10418 -> {
                            EventLogger.logEvent("pay_hn_fail_owned_sub")
                            msg = PaySdk.context.getString(R.string.pay_sdk_honor_owned_sub)
                        }
                        else -> {
                            // Unlisted codes pass a null message, and the raw code is put into the
                            // event name.
                            msg = null
                            EventLogger.logEvent("pay_hn_fail_$errorCode")
                        }
                    }
                    callback.onFail(errorCode, msg)
                } else {
                    callback.onFail(-1)
                }
            }
        })
    }

    override fun login(request: LoginRequest, listener: PayListener?) {
        val activity = request.activity
        // A finishing or destroyed activity is rejected with -99 and an empty second argument.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onLoginFail(-99, "", PaySdk.context.getString(R.string.pay_sdk_honor_auth_fail))
            return
        }
        HonorIap.login(activity, listener)
    }
}
