/*
 * Starts a Huawei IAP purchase only after a prior step succeeds; the launcher is itself the
 * callback for that step. On success it creates a purchase intent for the product and price type,
 * then launches the resolution screen that the returned status carries. The eventual purchase
 * outcome reaches the caller's callback through HuaweiPay.pendingCallback, which is registered
 * before the screen is launched. Failures from the prior step, from intent creation or from
 * launching go straight to the caller's callback.
 */
package com.tools.pay.platform

import app.activityresult.ActivityResultHelper
import android.app.Activity
import androidx.activity.result.ActivityResult
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.tools.pay.PaySdk

class PurchaseIntentLauncher(
    private val productId: String,
    private val priceType: Int,
    private val callback: (Result<Boolean>) -> Unit,
    private val activity: Activity,
) : ((Result<Boolean>) -> Unit) {
    override fun invoke(result: Result<Boolean>) {
        // A failed prior result is forwarded unchanged, and no purchase intent is requested.
        if (!result.isSuccess) {
            callback(result)
        } else {
            val req = PurchaseIntentReq()
            req.productId = productId
            req.priceType = priceType
            val payload = PaySdk.getUserId()
            // The developer payload is the user id when there is one, and the session token
            // otherwise.
            req.developerPayload = payload ?: PaySdk.sessionToken
            val task = Iap.getIapClient(PaySdk.context)
                .createPurchaseIntent(req)
            task.addOnSuccessListener { result ->
                resolvePurchaseIntent(activity, callback, productId, priceType, result)
            }.addOnFailureListener { e ->
                callback(Result.failure(e))
            }
        }
    }

    private fun resolvePurchaseIntent(
        activity: Activity,
        callback: (Result<Boolean>) -> Unit,
        productId: String,
        priceType: Int,
        result: PurchaseIntentResult,
    ) {
        // Registered before launching so that the outcome of the resolution screen, which arrives
        // later, can reach the caller's callback.
        HuaweiPay.pendingCallback = object : HuaweiPay.Callback2(productId, priceType) {
            override fun onResult(result: Result<Boolean>) {
                callback(result)
            }
        }
        val status = result.status
        val intent = status?.resolutionIntent
        val isStarted = ActivityResultHelper.launchForResult(
            activity,
            intent,
            status?.resolution
        ) { activityResult: ActivityResult ->
            HuaweiPay.onActivityResult(
                activity,
                61001,
                activityResult.resultCode,
                activityResult.data
            )
        }
        // When the helper does not start the screen, the status launches it directly with the same
        // request code 61001. If that throws, the pending callback is dropped and the error is
        // reported.
        if (!isStarted) {
            try {
                result.status?.startResolutionForResult(activity, 61001)
            } catch (e: Exception) {
                HuaweiPay.pendingCallback = null
                callback(Result.failure(e))
            }
        }
    }
}
