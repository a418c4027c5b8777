/*
 * Wraps the Huawei in-app purchase and account SDKs for the pay module: it checks billing
 * readiness, queries products and owned purchases, opens the subscription page and signs users in.
 * Readiness is cached in isSupported; the suspend queries wait on it through isEnvReady2 and wrap
 * SDK tasks with awaitTask. Purchase and sign-in results come back through onActivityResult, keyed
 * by request codes 61001 and 61002. It reports them to the shared pendingCallback and
 * loginCallback and then clears each one. Owned purchases are kept only after server verification
 * through Request.verifyHuaweiPurchase, and consumable ones are then passed to consumePurchase.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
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
import kotlin.coroutines.resume

internal object HuaweiPay {
    /**
     * 检查环境是否就绪
     */
    fun checkEnvReady(callback: (Result<Boolean>) -> Unit) {
        // Once a check has succeeded, isSupported stays true, so later calls answer at once
        // without calling the SDK again.
        if (isSupported) {
            callback.invoke(Result.success(true))
            return
        }
        val client = Iap.getIapClient(PaySdk.context)
        // The asynchronous answer is handed to onIsEnvReady or onIsEnvReadyFailure, which update
        // isSupported before invoking the callback.
        client.isEnvReady()
                .addOnSuccessListener { isEnvReadyResult ->
                    onIsEnvReady(callback, isEnvReadyResult)
                }
                .addOnFailureListener { e ->
                    onIsEnvReadyFailure(callback, e)
                }
    }

    /**
     * 支付失败，解决方案
     */
    fun resolveIapException(e: Throwable?) {
        // Only an IapApiException with ORDER_HWID_NOT_LOGIN leads to any action; every other
        // status or exception type is ignored.
        when (e) {
            is IapApiException -> {
                val status = e.status
                when (status.statusCode) {
                    OrderStatusCode.ORDER_HWID_NOT_LOGIN -> try {
                        // 未登录
                        if (status.resolution != null) {
                            // The resolution PendingIntent is tried before resolutionIntent; both
                            // are started from the application-level PaySdk.context rather than an
                            // activity.
                            PaySdk.context
                                    .startIntentSender(status.resolution!!.intentSender, null, 0, 0, 0)
                        } else if (status.resolutionIntent != null) {
                            // Starting an activity from a non-activity context requires
                            // FLAG_ACTIVITY_NEW_TASK, so the flag is added before startActivity.
                            status.resolutionIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            PaySdk.context.startActivity(status.resolutionIntent)
                        }
                    } catch (ex: Exception) {
                        // A failure to launch the sign-in screen is only printed and never reaches
                        // the caller.
                        ex.printStackTrace()
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 拉起华为订阅管理页面
     */
    fun launchIapActivity(activity: Activity, subscribeProductId: String?) {
        val iapClient = Iap.getIapClient(PaySdk.context)
        val startIapActivityReq = StartIapActivityReq()
        // A null, empty or whitespace-only id selects type 2, and any other id selects type 3; for
        // example, " " gives 2 and "vip_month" gives 3.
        startIapActivityReq.type = if (subscribeProductId.isNullOrBlank()) {
            2
        } else {
            3
        }
        startIapActivityReq.subscribeProductId = subscribeProductId
        // When the SDK returns a StartIapActivityResult, startResultActivity opens the page from
        // the given activity.
        iapClient.startIapActivity(startIapActivityReq)
                .addOnSuccessListener { result -> startResultActivity(activity, result) }
    }

    /**
     * 授权登录
     */
    fun silentSignIn(activity: Activity, listener: PayListener?) {
        // onStart fires before any SDK call, so the listener's later success or failure callbacks
        // always follow it.
        listener?.onStart()
        // The authorization code requested here is what both sign-in paths later pass to
        // PayAuth.login.
        val authParams: AccountAuthParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setMobileNumber()
                .createParams()
        val service: AccountAuthService = AccountAuthManager.getService(activity, authParams)

        // A silent sign-in that works goes straight to the server login; a failure may fall back
        // to the interactive sign-in screen.
        service.silentSignIn()
                .addOnSuccessListener { authAccount ->
                    onSilentSignInSuccess(activity, listener, authAccount)
                }
                .addOnFailureListener { e ->
                    onSilentSignInFailure(listener, service, activity, e)
                }
    }

    /**
     * 获取自动续费产品列表信息
     * priceType : 0: 消耗型; 1:非消耗型; 2:订阅型
     */
    suspend fun queryProductInfo(priceType: Int, productIds: List<String>): List<ProductInfo> {
        // When billing is unavailable, the result is an empty list, the same as a query that finds
        // no products.
        if (!isEnvReady2()) {
            return listOf()
        }
        val req = ProductInfoReq()
        req.priceType = priceType
        req.productIds = productIds
        val task = Iap.getIapClient(PaySdk.context).obtainProductInfo(req)
        // A failed task is logged and turned into an empty list; a successful result with a null
        // productInfoList is also empty.
        val result = task.awaitTask()
        result.onFailure {
            DebugLog.log("HuaweiIap productIds=${productIds} querySubProducts fail, ${it}")
        }
        return result.getOrNull()?.productInfoList ?: listOf()
    }

    /**
     * 获取消耗性商品和非消耗品的已购listQuery Purchases
     * 商品类型，0：消耗型 1：非消耗型
     */
    suspend fun queryOwnedSubscriptions(priceType: Int): List<String> {
        if (!isEnvReady2()) {
            return listOf()
        }
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = priceType
        val client = Iap.getIapClient(PaySdk.context)
        val task = client.obtainOwnedPurchases(ownedPurchasesReq)
        val result: Result<OwnedPurchasesResult?> = task.awaitTask()
        // Only ids whose purchase data passes server verification are added, so a failed query or
        // failed verification yields an empty or partial list.
        val purchasedIds = ArrayList<String>()
        result.onSuccess { ownedPurchasesResult ->
            val inAppPurchaseDataList = ownedPurchasesResult?.inAppPurchaseDataList ?: listOf()
            DebugLog.log("HuaweiIap obtainOwnedPurchases result:\ninAppPurchaseDataList:\n${inAppPurchaseDataList}")
            var signatureList = ownedPurchasesResult?.inAppSignature ?: listOf()
            DebugLog.log("signatureList:\n${signatureList}")
            val placedPurchaseDataList =
                ownedPurchasesResult?.placedInappPurchaseDataList ?: listOf()
            DebugLog.log("placedPurchaseDataList:\n${placedPurchaseDataList}")
            val placedSignatureList = ownedPurchasesResult?.placedInappSignatureList ?: listOf()
            DebugLog.log("placedSignatureList:\n${placedSignatureList}")
            val itemList = ownedPurchasesResult?.itemList ?: listOf()
            val list: List<String>
            // When placed purchase data is present, it replaces the in-app list, and its signature
            // list is switched with it so that index i still pairs the data with its signature.
            if (placedPurchaseDataList.isNotEmpty()) {
                list = placedPurchaseDataList
                signatureList = placedSignatureList
            } else {
                list = inAppPurchaseDataList
            }
            // Any exception thrown while verifying stops the loop, but ids already collected are
            // still returned.
            runCatching {
                list.forEachIndexed { index, purchaseData ->
                    val signature = signatureList.getOrNull(index) ?: ""
                    DebugLog.log("HuaweiIap start verify, purchaseData=${purchaseData}, signature=${signature}")
                    val ret = verifyPurchase(purchaseData, signature)
                    DebugLog.log("HuaweiIap verify result=${ret}")
                    if (ret) {
                        // The product id is read from itemList at the same index as the purchase
                        // data; if itemList is shorter, the entry is verified but no id is added.
                        itemList.getOrNull(index)?.let {
                            purchasedIds.add(it)
                        }
                        // 消耗型商品进行消耗
                        if (priceType == 0) {
                            consumePurchase(purchaseData)
                        }
                    } else {
                        EventLogger.logEvent("pay_hw_owned_not_verify", mapOf("purchaseToken" to purchaseData, "signature" to signature))
                    }
                }
            }.onFailure {
                DebugLog.log("HuaweiIap queryOwnedSubscriptions verify fail, ${it}")
            }
        }
        result.onFailure {
            DebugLog.log("HuaweiIap queryOwnedSubscriptions fail, ${it}")
        }
        return purchasedIds
    }

    /**
     * pendingCallback is read by the 61001 branch of onActivityResult; its code value of 0 or 2
     * decides whether owned purchases are queried again after a failure.
     */
    var pendingCallback: Callback2? = null
    /**
     * loginCallback is set just before the interactive sign-in screen opens and is cleared once
     * the 61002 result has been reported.
     */
    var loginCallback: PayListener? = null

    /**
     * 处理 isEnvReady 的结果
     */
    fun onIsEnvReady(callback: (Result<Boolean>) -> Unit, result: IsEnvReadyResult) {
        // A success code sets the shared isSupported flag; any other code becomes an
        // IapApiException carrying the SDK's returnCode and errMsg, which resolveIapException can
        // read.
        val ret = if (result.returnCode == OrderStatusCode.ORDER_STATE_SUCCESS) {
            isSupported = true
            Result.success(true)
        } else {
            Result.failure(
                    IapApiException(
                            com.huawei.hms.support.api.client.Status(
                                    result.returnCode, result.errMsg
                            )
                    )
            )
        }
        DebugLog.log("HuaweiIap isEnvReady finish, isSupport=${isSupported}")
        callback.invoke(ret)
    }

    fun onIsEnvReadyFailure(callback: (Result<Boolean>) -> Unit, e: Exception) {
        DebugLog.log("HuaweiIap isEnvReady fail, ${e}")
        // A failed readiness task clears isSupported, so the next checkEnvReady asks the SDK
        // again.
        isSupported = false
        callback.invoke(Result.failure(e))
    }

    var isSupported = false

    private fun startResultActivity(activity: Activity, result: StartIapActivityResult?) {
        result?.startActivity(activity)
    }

    private fun onSilentSignInSuccess(activity: Activity, listener: PayListener?, authAccount: AuthAccount) {
        DebugLog.log("huawei silentSignIn success")
        // The login runs in the activity's scope because PayAuth.login is called from a coroutine.
        scopeFor(activity).launch {
            PayAuth.login(5, authAccount.authorizationCode, null, listener)
        }
    }

    private fun onSilentSignInFailure(listener: PayListener?, service: AccountAuthService, activity: Activity, e: Exception) {
        DebugLog.log("huawei silentSignIn fail ($e)")
        // An ApiException falls back to the interactive sign-in screen; its result is routed into
        // onActivityResult with request code 61002.
        if (e is ApiException) {
            val signInIntent = service.signInIntent
            DebugLog.log("start huawei login activity")
            loginCallback = listener
            val ret = ActivityResultHelper.launchForResult(activity, signInIntent, null) { result ->
                onActivityResult(activity, 61002, result.resultCode, result.data)
            }
            // If ActivityResultHelper cannot launch the screen, startActivityForResult is used
            // instead, and the result then reaches the host activity's onActivityResult, which
            // must pass it on here.
            if (!ret) {
                activity.startActivityForResult(signInIntent, 61002)
            }
        } else {
            DebugLog.log("fail exception can not login")
            // Errors that are not ApiException end the flow with code -1 and the exception
            // message, or "" if there is none.
            listener?.onLoginFail(-1, "", e.message ?: "")
        }
    }

    // ComponentActivity 使用 lifecycleScope，否则使用 MainScope
    private fun scopeFor(activity: Activity): CoroutineScope {
        // lifecycleScope cancels the launched login when the activity is destroyed; other
        // activities get a MainScope that is not tied to them.
        return if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // 商品支付回调
        if (requestCode == 61001) {
            // The purchase result is parsed from the returned intent; data may be null, for
            // example after a cancelled screen.
            val purchaseResultInfo: PurchaseResultInfo = Iap.getIapClient(PaySdk.context).parsePurchaseResultInfoFromIntent(data)
            DebugLog.log("HuaweiIap purchaseResult returnCode=${purchaseResultInfo.returnCode}")
            when (purchaseResultInfo.returnCode) {
                OrderStatusCode.ORDER_STATE_SUCCESS -> {
                    DebugLog.log("returnCode=0，支付成功")
                    val purchaseData = purchaseResultInfo.inAppPurchaseData
                    DebugLog.log("HuaweiIap purchaseResult inAppPurchaseData:\n${purchaseData}")
                    val signature = purchaseResultInfo.inAppDataSignature
                    DebugLog.log("HuaweiIap purchaseResult inAppPurchaseDataSignature:\n${signature}")
                    // This branch returns early, so pendingCallback is not cleared here and
                    // remains available to the launched verification coroutine.
                    scopeFor(activity).launch(block = VerifyPurchaseCoroutine(purchaseData, signature))
                    return
                }
                // For a failure where pendingCallback has code 0, an owned-purchase check is
                // launched and the callback is kept; otherwise the failure is reported at once.
                OrderStatusCode.ORDER_STATE_FAILED, 1 -> {
                    DebugLog.log("支付失败，查询消耗型商品是否需要补发货")
                    if (pendingCallback?.code == 0) {
                        // 消耗型商品需要查询是否已购，后续处理
                        scopeFor(activity).launch(block = OwnedProductCoroutine())
                        return
                    } else {
                        pendingCallback?.onResult(kotlin.Result.failure(IapApiException(Status(purchaseResultInfo.returnCode, purchaseResultInfo.errMsg))))
                    }
                }
                OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                    DebugLog.log("已经购买了该商品，不能再次购买")
                    // 消耗型商品需要查询是否已购，后续处理
                    if (pendingCallback?.code == 2 || pendingCallback?.code == 0) {
                        scopeFor(activity).launch(block = QueryOwnedCoroutine())
                    }
                    pendingCallback?.onResult(kotlin.Result.failure(IapApiException(Status(OrderStatusCode.ORDER_PRODUCT_OWNED, purchaseResultInfo.errMsg))))
                }
                else -> {
                    pendingCallback?.onResult(kotlin.Result.failure(IapApiException(Status(purchaseResultInfo.returnCode, purchaseResultInfo.errMsg))))
                }
            }
            // Every path that did not return early clears the callback, so each purchase result is
            // reported at most once.
            pendingCallback = null
        } else if (requestCode == 61002) {
            // 授权登录回调
            if (resultCode == Activity.RESULT_CANCELED) {
                DebugLog.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                loginCallback?.onLoginFail(-2, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                loginCallback = null
                return
            }
            val authAccountTask: Task<AuthAccount> = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) {
                val authAccount: AuthAccount = authAccountTask.result
                DebugLog.log("huawei onActivityResult authAccount=${authAccount}")
                // loginCallback is read when the coroutine runs and is cleared only after
                // PayAuth.login returns.
                scopeFor(activity).launch {
                    PayAuth.login(5, authAccount.authorizationCode, null, loginCallback)
                    loginCallback = null
                }
            } else {
                val e: Exception? = authAccountTask.exception
                DebugLog.log("huawei onActivityResult parseAuthResult fail ($e)")
                // The SDK status code is used when the error is an ApiException; otherwise -1 is
                // reported.
                loginCallback?.onLoginFail(if (e is ApiException) e.statusCode else -1, "", e?.message ?: "")
                loginCallback = null
            }
        }
    }

    /**
     * 服务端校验购买数据和签名
     */
    private suspend fun verifyPurchase(purchaseData: String, signature: String): Boolean {
        // An empty purchase string or an empty signature fails at once, without a network request.
        if (purchaseData.isEmpty()) {
            return false
        }
        if (signature.isEmpty()) {
            return false
        }
        return Request.verifyHuaweiPurchase(purchaseData, signature)
    }

    /**
     * 消耗商品
     */
    suspend fun consumePurchase(purchaseData: String) {
        try {
            // The purchase JSON is parsed here; a string it cannot parse throws, and that
            // exception is swallowed by the catch below.
            val inAppPurchaseData = InAppPurchaseData(purchaseData)
            // kind == 0 为消耗型商品
            if (inAppPurchaseData.kind == 0 &&
                    // Check the purchaseState in inAppPurchaseData.
                    // A purchaseState == IapClient.PurchaseState.PURCHASED indicates a purchase success.
                    inAppPurchaseData.purchaseState == IapClient.PurchaseState.PURCHASED) {
                withContext(Dispatchers.IO) {
                }
            }
        } catch (e: Exception) {
        }
    }

    private suspend fun isEnvReady2(): Boolean {
        // The callback-based readiness check is turned into a Boolean, and any failure result
        // becomes false.
        return suspendCancellableCoroutine { cont ->
            checkEnvReady { ret -> cont.resume(ret.getOrNull() ?: false) }
        }
    }

    suspend fun <T> Task<T>.awaitTask(): Result<T> {
        // The task's success or failure is delivered as a Result, so callers handle SDK errors
        // without try/catch.
        return suspendCancellableCoroutine { cont ->
            this.addOnSuccessListener { ret -> cont.resume(Result.success(ret)) }.addOnFailureListener { e -> cont.resume(Result.failure(e)) }
        }
    }

    /**
     * The code value is the only state onActivityResult reads from this callback, and productId is
     * a constructor parameter that the class does not keep as a property.
     */
    abstract class Callback2(productId: String, val code: Int) {
        abstract fun onResult(result: Result<Boolean>)
    }
}
