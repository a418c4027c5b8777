/*
 * Implements the Alipay side of OrderHandler. pay asks the server for payment parameters, then
 * either opens an external signing page or starts an in-app payment. login fetches auth parameters
 * and runs one of two Alipay SDK auth flows. For signing, the activity must leave the foreground
 * and return before awaitSignResult polls subscription status and reports through pendingCallback.
 * pay sets pendingCallback before either route, and each outcome clears it.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.model.AlipayAuthInfo
import app.model.AuthResult
import app.model.Sku
import app.ui.EventLogger
import app.ui.PayListener
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.OpenAuthTask
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayChannel
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import com.tools.pay.platform.SignPageLifecycleObserver
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import debug.DebugLog

object PaymentManager : PayChannel {

    /**
     * Holds a single slot: a second pay call before the first finishes replaces the earlier
     * callback.
     */
    var pendingCallback: PayCallback? = null
    /**
     * Holds the Application callback registered for activities that lack a lifecycleScope, so it
     * can be unregistered before the next sign page or through unregisterLifecycleCallback.
     */
    var lifecycleCallback: ResumeActivityCallbacks? = null


    // 回到前台后轮询签约状态，并回调签约结果
    suspend fun awaitSignResult() {
        DebugLog.log("next resume happen, start check subscribe info")

        // Stays false unless a poll sees renewalStatus 1, which leads to failure code -4 below.
        var signResult = false
        // The range 0..3 gives four checks, each after a one-second delay, so failure is reported
        // about four seconds after resume.
        for (i in 0..3) {
            delay(1000)
            DebugLog.log("loop check subscribe info, retry count $i")
            val displayData = Request.getSubscribeInfo(1)
            // A null response counts the same as not signed, and polling continues.
            if (displayData?.renewalStatus == 1) {
                //签约成功 回调
                DebugLog.log("loop check subscribe info, sign success")
                signResult = true
                break
            }
        }

        DebugLog.log("loop finish, signResult is ${signResult}")
        if (signResult) {
            EventLogger.logEvent("pay_sign_suc")
            pendingCallback?.onSuccess()
        } else {
            pendingCallback?.onFail(-4)
        }
        // Cleared so a later resume cannot report the same payment twice.
        pendingCallback = null
    }

    /**
     * 注销未响应的 Activity 生命周期监听
     */
    fun unregisterLifecycleCallback(activity: Activity) {
        // The cast assumes the application context is an Application instance.
        lifecycleCallback?.let { (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallback = null
    }

    // 打开签约页面
    fun openSignPage(
        activity: Activity,
        signParams: String,
    ) {
        //清除未被响应的 Activity 生命周期监听
        lifecycleCallback?.let { (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallback = null

        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch {
                // 等待 Activity 离开前台后再次回到前台，再检查签约结果
                suspendCancellableCoroutine<Job> { cont ->
                    activity.lifecycle.addObserver(SignPageLifecycleObserver(activity, cont, activity))
                }
            }
        } else {
            // 非 ComponentActivity 时通过 Activity 生命周期回调等待回到前台
            lifecycleCallback = ResumeActivityCallbacks(activity)
            (activity.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallback!!)
        }

        // 不是 alipays:// 链接时拼接为支付宝签约页地址
        val finalUrl = if (signParams.startsWith("alipays://platformapi/startapp")) {
            // Full alipays start links pass through unchanged; any other value is URL-encoded into
            // sign_params.
            signParams
        } else {
            "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=${Uri.encode(signParams)}"
        }

        DebugLog.log("open alipay sign page\n$finalUrl")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
            // A new task flag is needed when PaySdk.context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.context.startActivity(intent)
        } catch (e: Exception) {
            // 无法打开支付宝签约页
            pendingCallback?.onFail(-1)
            // Cleared so the resume polling cannot report a second result for the same payment.
            pendingCallback = null
        }
    }

    /**
     * Only code 9000 with a non-null bundle leads to login, and a missing auth_code becomes an
     * empty string. Any other result reports the code with the localized auth failure text.
     */
    private fun handleAuthResult(activity: Activity, listener: PayListener?, code: Int, msg: String?, bundle: Bundle?) {
        DebugLog.log("alipay OpenAuthTask result code=$code msg=$msg bundle=$bundle")
        if (code == 9000 && bundle != null) {
            val authCode = bundle.getString("auth_code") ?: ""
            UserRepository.getScope(activity).launch(Dispatchers.Main) {
                PayAuth.login(1, authCode, null, listener)
            }
        } else if (listener != null) {
            listener.onLoginFail(code, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail))
        }
    }

    /**
     * Adds nothing to the inherited behaviour.
     */
    override suspend fun processSkus(refresh: Boolean, skus: List<Sku>) {
        super.processSkus(refresh, skus)
    }

    /**
     * Failure codes: -3 when the server returns no Alipay parameters, -99 when there is no
     * activity, and -10 when the app for payType is not installed.
     */
    override fun pay(request: PayRequest, callback: PayCallback) {
        UserRepository.getScope(request.activity).launch {
            val payResponse = Request.requestPayment(
                request.sku.id,
                request.customData
            )
            if (payResponse == null || payResponse.aliPayParams.isNullOrEmpty()) {
                callback.onFail(-3)
                return@launch
            }

            val activity = request.activity
            if (activity == null) {
                callback.onFail(-99)
                return@launch
            }

            // isAppPay picks the external signing page; otherwise the parameters go to
            // AliPayCoroutine inside the activity's scope.
            if (payResponse.isAppPay) {
                if (!PaySdk.isAppInstalled(payType)) {
                    callback.onFail(-10)
                    return@launch
                }
                pendingCallback = callback

                openSignPage(activity, payResponse.aliPayParams)
            } else {
                pendingCallback = callback

                UserRepository.getScope(activity).launch {
                    AliPayCoroutine(activity, payResponse.aliPayParams).run()
                }
            }
        }
    }

    override fun login(request: LoginRequest, listener: PayListener?) {
        val activity = request.activity
        // Returns before onStart, so a listener never sees onStart for a request that was rejected
        // here.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onLoginFail(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
            return
        }

        listener?.onStart()
        val scope = UserRepository.getScope(activity)
        scope.launch {
            val url = "${Request.baseUrl}/api/v1/user/ali/auth/param"
            // Suspends until JsonResponseCallback resumes it with a parsed AlipayAuthInfo or null;
            // null falls through to the -99 failure below.
            val model = suspendCancellableCoroutine<Any?> { cont ->
                val call = Request.client.newCall(okhttp3.Request.Builder().url(url).get().build())
                call.enqueue(JsonResponseCallback(cont))
            }

            val authInfo = (model as? AlipayAuthInfo)?.authInfo ?: ""
            if (authInfo.isEmpty()) {
                listener?.onLoginFail(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
                return@launch
            }

            // Strings marked PURE_OAUTH_SDK use OpenAuthTask. Any others go to AuthTask.authV2 on
            // the IO dispatcher, and its result is handed back on Main.
            if (authInfo.contains("auth_type=PURE_OAUTH_SDK")) {
                startAuth(activity, authInfo, listener)
            } else {
                withContext(Dispatchers.IO) {
                    val alipaySdk = AuthTask(activity)
                    val authResult = AuthResult(alipaySdk.authV2(authInfo, true), true)
                    DebugLog.log("alipay AuthTask authV2 result $authResult")
                    withContext(Dispatchers.Main) {
                        handleAlipayAuth(authResult, listener)
                    }
                }
            }
        }
    }

    /**
     * pay passes this value to PaySdk.isAppInstalled.
     */
    override val payType: Int = 1

    fun startAuth(activity: Activity, authInfo: String, listener: PayListener?) {
        val authTask = OpenAuthTask(activity)
        val biztype = OpenAuthTask.BizType.AccountAuth
        // authInfo is appended as the raw query string, without encoding.
        val extParams = mapOf("url" to "https://authweb.alipay.com/auth?${authInfo}")
        // The SDK's result lambda routes code, message and bundle into handleAuthResult.
        authTask.execute("pay_auth", biztype, extParams, { code, msg, bundle ->
            handleAuthResult(activity, listener, code, msg, bundle)
        }, true)
    }
}
