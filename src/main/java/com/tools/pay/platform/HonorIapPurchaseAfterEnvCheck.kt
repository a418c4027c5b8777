/*
 * Starts an Honor in-app purchase once the environment check result arrives. On success it asks
 * the shared IAP client for an order intent carrying the product, a JSON developer payload and the
 * sandbox flag. A returned intent opens the purchase screen, and a failure reports an error and
 * may query owned purchases. The caller's callback is parked in HonorIap.purchaseCallback before
 * the screen opens, so later code reading that field, such as HonorIapPurchaseVerifier, can
 * deliver the outcome and clear it.
 */
package com.tools.pay.platform

import android.app.Activity
import app.activityresult.ActivityResultHelper
import debug.DebugLog
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.tasks.OnFailureListener
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

internal class HonorIapPurchaseAfterEnvCheck (
    private val productId: String,
    private val productType: Int,
    private val activity: Activity,
    private val callback: (Result<Boolean>) -> Unit
) : (Result<*>) -> Unit {

    override fun invoke(envResult: Result<*>) {
        if (envResult.isSuccess) {
            val req = ProductOrderIntentReq()
            req.productId = productId
            req.productType = productType
            // The payload puts this app's package name, session token and user id into the order
            // as one JSON map.
            val stringHashMapOf = mapOf(
                "pkg" to activity.packageName,
                "tk" to PaySdk.sessionToken,
                "userId" to PaySdk.getUserId()
            )
            req.developerPayload = GsonUtil.toJson(stringHashMapOf)
            req.needSandboxTest = HonorIap.needSandboxTest
            val createProductOrderIntent = HonorIap.iapClient.createProductOrderIntent(req)
            createProductOrderIntent.addOnSuccessListener(
                OnSuccessListener<ProductOrderIntentResult> { result ->
                    startPurchaseActivity(activity, callback, productId, productType, result)
                }).addOnFailureListener(
                OnFailureListener { exception ->
                    onPurchaseIntentFailed(callback, productType, activity, exception)
                })
        } else {
            // Only failed results reach this branch, so the cast changes just the declared type,
            // and the callback receives the same exception the environment check produced.
            @Suppress("UNCHECKED_CAST")
            callback(envResult as Result<Boolean>)
        }
    }


    companion object {

        internal fun startPurchaseActivity(
            activity: Activity,
            callback: (Result<Boolean>) -> Unit,
            productId: String,
            productType: Int,
            result: ProductOrderIntentResult
        ) {
            // Only one purchase callback is stored at a time, so starting another purchase
            // replaces any callback still pending.
            HonorIap.purchaseCallback =
                object : HonorIap.PurchaseCallback(productId) {
                    override fun onResult(purchaseResult: Result<Boolean>) {
                        callback(purchaseResult)
                    }
                }

            // Both launch paths use request code 61001, so HonorIap.onActivityResult gets the same
            // code whichever path ran.
            val launched = ActivityResultHelper.launchForResult(activity, result.intent, null) {
                HonorIap.onActivityResult(activity, 61001, it.resultCode, it.data)
            }

            // Fall back to the classic activity result flow
            if (!launched) {
                try {
                    activity.startActivityForResult(
                        result.intent,
                        61001
                    )
                } catch (e: Exception) {
                    // Clearing the stored callback before reporting the failure keeps any later
                    // result from reaching this caller a second time.
                    HonorIap.purchaseCallback = null
                    callback(Result.failure(e))
                }
            }
        }


        private fun onPurchaseIntentFailed(
            callback: (Result<Boolean>) -> Unit,
            productType: Int,
            activity: Activity,
            e: ApiException
        ) {
            DebugLog.log("HonorIap createProductOrderIntent fail , " + e)
            // The caller gets the failure at once, and the owned-purchase queries below run
            // afterwards in the activity's scope without changing that result.
            callback(Result.failure(HonorApiException(e)))
            when (e.errorCode) {
                10406 -> {
                    if (productType == 0) {
                        HonorIap.scopeFor(activity).launch {
                            HonorIap.queryOwnedPurchases(0)
                        }
                    }
                }
                10418 -> {
                    HonorIap.scopeFor(activity).launch {
                        val queryOwnedPurchases = HonorIap.queryOwnedPurchases(2)
                        // User info is refreshed only when the query returns at least one owned
                        // purchase.
                        if (queryOwnedPurchases.isNotEmpty()) {
                            PaySdk.fetchUserInfo()
                        }
                    }
                }
            }
        }

    }
}
