/*
 * Wraps the Honor IAP and Honor ID sign-in SDKs in one singleton that checks the purchase
 * environment, queries products and owned purchases, and signs the user in. SDK Task callbacks
 * become suspending calls through doTask and isEnvReady, and both query methods await isEnvReady
 * before doing anything else. Sign-in tries a silent sign-in first and, for two status codes,
 * opens the interactive sign-in screen. That screen and the purchase screen both report back
 * through onActivityResult, which routes on request code and answers through the shared
 * loginListener and purchaseCallback fields, so those must be set before a result arrives.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.cloudservice.support.account.HonorIdSignInManager
import com.hihonor.cloudservice.support.account.HonorIdSignInService
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.request.SignInOptionsBuilder
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.support.api.entity.auth.Scope
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.ProductInfoResult
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.Task
import com.hihonor.iap.sdk.utils.IapUtil

import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.honor.R
import com.tools.pay.net.Request

import app.activityresult.ActivityResultHelper
import app.ui.EventLogger
import app.ui.PayListener
import debug.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal object HonorIap {

    /**
     * Created on first access through HonorIapClientFactory and reused by checkEnvReady2 and
     * queryProducts.
     */
    val iapClient: IapClient by lazy(HonorIapClientFactory)

    /**
     * Cached success of checkEnvReady: once true, later checks answer at once without asking the
     * SDK; a failed check resets it to false.
     */
    private var envReady = false

    /**
     * Held only while the interactive sign-in screen is open; onActivityResult reports to it and
     * clears it on failure or cancel.
     */
    var loginListener: PayListener? = null
    /**
     * Read by the purchase branch of onActivityResult, and cleared after a failure is reported so
     * a later result cannot reach a stale callback.
     */
    var purchaseCallback: PurchaseCallback? = null

    var needSandboxTest: Int = 0

    /**
     * Passed to the sign-in options in login, so it must be set before login is called.
     */
    var clientId: String = ""
    var countryCode: String = ""

    var statusCallback: ((Int, String?) -> Unit)? = null

    /**
     * The constructor's productId is not kept; only onResult is called, with a failed Result
     * carrying a HonorApiException or the outcome passed on by HonorIapPurchaseVerifier.
     */
    abstract class PurchaseCallback(productId: String) {
        abstract fun onResult(purchaseResult: Result<Boolean>)
    }

    /**
     * Suspends until checkEnvReady2 calls back; the continuation is wrapped in
     * HonorIapEnvReadyResume, which serves as that callback.
     */
    suspend fun isEnvReady(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            checkEnvReady2(HonorIapEnvReadyResume(continuation))
        }
    }

    fun checkEnvReady2(callback: (Result<Boolean>) -> Unit) {
        if (envReady) {
            callback(Result.success(true))
            return
        }
        // Only reached while envReady is false, so the SDK is asked again after every failed
        // check.
        val task = iapClient.checkEnvReady()
        task.addOnSuccessListener { result: IsEnvReadyResult ->
            envReady = true
            DebugLog.log("HonorIap isEnvReady finish, result=$result")
            callback(Result.success(true))
        }.addOnFailureListener { e: ApiException ->
            DebugLog.log("HonorIap isEnvReady fail, $e")
            envReady = false
            callback(Result.failure(HonorApiException(e)))
        }
    }

    /**
     * Returns an empty list when the environment is not ready, when the SDK task fails, or when
     * the result holds no productInfos.
     */
    suspend fun queryProducts(productType: Int, productIds: List<String>): List<ProductInfo> {
        if (!isEnvReady()) {
            return emptyList()
        }
        val request = ProductInfoReq()
        request.productType = productType
        request.productIds = productIds
        val task = iapClient.getProductInfo(request)
        // doTask yields an untyped Result, so the success value is cast below and a failure is
        // logged only when it is a HonorApiException.
        val result = task.doTask()
        (result.exceptionOrNull() as? HonorApiException)
            ?.let { exception ->
                DebugLog.log("HonorIap productIds=$productIds querySubProducts fail, ${exception.data}")
            }
        return (result.getOrNull() as? ProductInfoResult)?.productInfos ?: emptyList()
    }

    /**
     * Returns the product ids of owned purchases whose tokens pass verifyToken, in list order; an
     * empty list means not ready, failed, or nothing verified.
     */
    suspend fun queryOwnedPurchases(productType: Int): List<String> {
        if (!isEnvReady()) {
            return emptyList()
        }
        val iapRequest = OwnedPurchasesReq().apply {
            this.productType = productType
        }
        val iapClient: IapClient = Iap.getIapClient(PaySdk.context)
        val task: Task<OwnedPurchasesResult> = iapClient.obtainOwnedPurchases(iapRequest)
        val result = task.doTask()
        val productIds = mutableListOf<String>()
        if (result.isSuccess) {
            val resultInfo = result.getOrThrow() as? OwnedPurchasesResult
            DebugLog.log("HonorIap obtainOwnedPurchases result:\n$resultInfo")
            // A failing item stops the loop; the ids collected so far are still returned
            runCatching {
                (resultInfo?.purchaseList ?: emptyList()).forEach { item ->
                    val purchaseProductInfo = GsonUtil.fromJson(item, PurchaseProductInfo::class.java)
                    // Verification comes before consuming, so an unverified token is never
                    // consumed; items that fail to parse or verify are logged as events and
                    // skipped.
                    if (purchaseProductInfo != null && verifyToken(purchaseProductInfo.purchaseToken)) {
                        productIds.add(purchaseProductInfo.productId)
                        // Only when productType is 0 and purchaseState is 0 is the token consumed;
                        // consume swallows its own exceptions, so a failed consume does not stop
                        // the loop.
                        if (productType == 0 && purchaseProductInfo.purchaseState == 0) {
                            consume(purchaseProductInfo.purchaseToken)
                        }
                    } else {
                        EventLogger.logEvent(
                            "pay_hn_owned_not_verify", mapOf(
                                "purchaseToken" to (purchaseProductInfo?.purchaseToken ?: "")
                            )
                        )
                    }
                }
            }
        }
        (result.exceptionOrNull() as? HonorApiException)
            ?.let { exception ->
                DebugLog.log("HonorIap queryOwnedSubscriptions fail, ${exception.data}")
            }
        return productIds
    }

    /**
     * Suspends until the task's success or failure listener resumes the continuation; the Result
     * it returns is built by CoroutineSuccessListener or CoroutineFailureListener.
     */
    suspend fun <T : Any> Task<T>.doTask(): Result<*> {
        return suspendCancellableCoroutine<Result<*>> { continuation ->
            addOnSuccessListener(CoroutineSuccessListener(continuation))
                .addOnFailureListener(CoroutineFailureListener(continuation))
        }
    }

    suspend fun consume(purchaseToken: String) {
        try {
            // HonorIapConsumeTask is the block run on the IO dispatcher; any Exception it throws
            // is caught here, so callers never see consume failures.
            withContext(Dispatchers.IO, HonorIapConsumeTask(purchaseToken))
        } catch (e: Exception) {
            // consume failures are ignored
        }
    }

    suspend fun verifyToken(purchaseToken: String): Boolean {
        // An empty token is rejected without calling Request.
        if (purchaseToken.isEmpty()) {
            return false
        }
        return Request.verifyHonorPurchase(purchaseToken, "")
    }

    fun scopeFor(activity: Activity): CoroutineScope {
        // lifecycleScope is cancelled when the activity is destroyed; for any other Activity a new
        // MainScope is made, which is not tied to the activity's lifecycle.
        return if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
    }

    fun login(activity: Activity, listener: PayListener?) {
        // onStart fires before sign-in begins, so every later path ends in a success or
        // onLoginFail on the same listener.
        listener?.onStart()
        val service = HonorIdSignInManager.getService(
            activity,
            SignInOptionsBuilder(SignInOptions.DEFAULT_AUTH_REQUEST_PARAM)
                .setScopes(Scope("https://www.hihonor.com/auth/account/mobile.number")).setClientId(clientId).createParams()
        )
        service.silentSignIn()
            .addOnSuccessListener { signInAccountInfo -> onSilentSignInSuccess(activity, listener, signInAccountInfo) }
            .addOnFailureListener { e ->
                onSilentSignInFailure(listener, service, activity, e)
            }
    }

    private fun onSilentSignInSuccess(
        activity: Activity, listener: PayListener?, info: SignInAccountInfo
    ) {
        DebugLog.log("honor silentSignIn success, authorizationCode = ${info.authorizationCode}")
        scopeFor(activity).launch {
            // The authorization code is handed to PayAuth.login with 9 as its first argument; that
            // coroutine runs in the activity's scope.
            PayAuth.login(9, info.authorizationCode, null, listener)
        }
    }

    private fun onSilentSignInFailure(
        listener: PayListener?, service: HonorIdSignInService, activity: Activity, e: Exception
    ) {
        DebugLog.log("honor silentSignIn fail ($e)")
        // Only the cloudservice ApiException carries a status code; any other exception goes
        // straight to the failure report below with code -1.
        if (e is com.hihonor.cloudservice.common.ApiException) {
            // These status codes need the interactive sign-in activity
            if (e.statusCode == 55
                || e.statusCode == 31
            ) {
                DebugLog.log("start honor login activity")
                // Stored so onActivityResult can report the outcome of the sign-in screen.
                loginListener = listener
                val signInIntent = service.signInIntent
                // If ActivityResultHelper cannot launch, the plain startActivityForResult fallback
                // is used, and the host activity must then forward its onActivityResult here with
                // request code 61002.
                if (!ActivityResultHelper.launchForResult(activity, signInIntent, null) {
                        onActivityResult(activity, 61002, it.resultCode, it.data)
                    }) {
                    activity.startActivityForResult(
                        signInIntent, 61002
                    )
                }
                return
            }
        }
        DebugLog.log("fail exception can not login")
        // The code is the status code when the exception is a cloudservice ApiException, otherwise
        // -1; the second argument is always an empty string.
        listener?.onLoginFail(
            (e as? com.hihonor.cloudservice.common.ApiException)?.statusCode ?: -1,
            "",
            e.message ?: ""
        )
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than 61002 and 61001 are ignored.
        when (requestCode) {
            // sign-in result
            61002 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    DebugLog.log("honor onActivityResult resultCode = Activity.RESULT_CANCELED")
                    // A cancel is reported with code -2 and the localized cancel message.
                    loginListener?.onLoginFail(
                        -2,
                        "",
                        PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                    )
                    loginListener = null
                } else {
                    val authResult = HonorIdSignInManager.parseAuthResultFromIntent(resultCode, data)
                    if (authResult.isSuccessful) {
                        val info = authResult.result
                        DebugLog.log("honor onActivityResult authorizationCode = ${info.authorizationCode}")
                        // On success the login continues in HonorIapSignInLogin, launched in the
                        // activity's scope.
                        scopeFor(activity).launch(block = HonorIapSignInLogin(info))
                    } else {
                        val e = authResult.exception
                        DebugLog.log("honor onActivityResult parseAuthResult fail ($e)")
                        // A missing exception or one of another type gives code -1 and, if null,
                        // an empty message.
                        val code = (e as? com.hihonor.cloudservice.common.ApiException)?.statusCode
                            ?: -1
                        loginListener?.onLoginFail(code, "", e?.message ?: "")
                        loginListener = null
                    }
                }
            }

            // purchase result
            61001 -> {
                val resultInfo = IapUtil.parsePurchaseResultInfoFromIntent(data)
                DebugLog.log("HonorIap purchaseResult resultInfo=$resultInfo")
                if (resultInfo == null) {
                    // With no parseable result, the failure carries ApiException(80001).
                    purchaseCallback?.onResult(Result.failure(HonorApiException(ApiException(80001))))
                    purchaseCallback = null
                } else {
                    val purchaseProductInfo = GsonUtil.fromJson(
                        resultInfo.purchaseProductInfo, PurchaseProductInfo::class.java
                    )
                    // Only purchaseState 0 goes on to HonorIapPurchaseVerifier; any other state,
                    // or a parse that gave null, fails with that state or -1.
                    if (purchaseProductInfo != null && purchaseProductInfo.purchaseState == 0) {
                        DebugLog.log("HonorIap purchaseState=PAID")
                        scopeFor(activity).launch(block = HonorIapPurchaseVerifier(purchaseProductInfo))
                    } else {
                        purchaseCallback?.onResult(Result.failure(HonorApiException(ApiException(purchaseProductInfo?.purchaseState ?: -1))))
                        purchaseCallback = null
                    }
                }
            }
        }
    }

}
