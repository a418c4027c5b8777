/*
 * Acts as the single entry point of the payment SDK: it keeps the application context and
 * PayConfig, exposes user state, and wraps the server endpoints and payment platforms. init must
 * run first, since context and payConfig are lateinit and most members read them. User checks read
 * UserRepository.userInfoFlow and fall back to cached Prefs values while no user is loaded.
 * Network calls build an OkHttp request against Request.baseUrl, enqueue it on Request.client and
 * suspend until a callback object resumes the continuation. pay and login pick a handler from
 * PlatformRegistry.platforms by channel, and pay shows loading first. Failures go through
 * onPayFailed, which shares loadingDialog with showLoading and dismissLoading.
 */
package com.tools.pay

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model.PkgConfig
import app.model.Sku
import app.model.SubscribeInfo
import app.model.SubscribeRecord
import app.model.User
import app.ui.DeviceUtils
import app.ui.InitListener
import app.ui.PayConfig
import app.ui.PayListener
import app.ui.PlatformRegistry
import app.ui.ProcessUtils
import app.novel.dialog.MessageDialog
import app.novel.dialog.TimedLoadingDialog
import app.ui.toRequestBody
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayChannel
import com.tools.pay.platform.PayRequest
import com.tools.pay.ui.SubInfoActivity
import debug.DebugLog
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import response.ApiResponse

/**
 * The annotation silences the lint warning about a Context held in a static field; init stores
 * only the application context there.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {
    /**
     * Set by init; reading it, or any member that uses it, before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var payConfig: PayConfig
    /**
     * Built-in loading dialog: showLoading creates it only when no uiBridge hook is set, and
     * dismissLoading clears it.
     */
    private var loadingDialog: TimedLoadingDialog? = null

    /*-----统一领域用户态-----*/
    val sessionToken: String get() = UserRepository.getToken()
    val userFlow: StateFlow<User?> = UserRepository.userInfoFlow

    suspend fun logout(): Boolean = UserRepository.syncLoginState()

    /**
     * 判断是否是 VIP 用户。
     *
     * @return `true` 表示用户为 VIP，否则 `false`
     */
    fun isVip(): Boolean {
        // Uses the in-memory user when one is loaded; while the flow holds null, the cached
        // Prefs.isVip value answers instead.
        return UserRepository.userInfoFlow.value?.isVip ?: Prefs.isVip
    }

    fun hasBoundPhone(): Boolean {
        // With no loaded user, the cached login flag stands in for the bound-phone check.
        val user = UserRepository.userInfoFlow.value ?: return Prefs.isLogin
        // A user counts as bound only when paymentThirdPlatformUserId is neither null nor blank;
        // for example, "   " gives false.
        return !user.paymentThirdPlatformUserId.isNullOrBlank()
    }

    /**
     * Uses the same fallback order: the loaded user's id first, then Prefs.userId when no user is
     * loaded or the id is null.
     */
    fun getUserId(): String? = UserRepository.userInfoFlow.value?.id ?: Prefs.userId

    /*-----统一领域接口-----*/
    /**
     * 初始化 PaySdk。
     *
     * - 缓存 Application 级别的 [Context]。
     * - 记录支付配置信息（[PayConfig]），并设置 [DebugLog] 的调试标签。
     * - 注册清单中声明的支付平台。
     * - 仅在主进程中异步执行启动任务，并在开启统计时初始化 [Analytics]。
     * - 最后调用 [PayConfig.notifyInit]。
     *
     * @param context 函数会取 `applicationContext` 持有。
     * @param payConfig 支付配置。
     * @param initListener 初始化状态监听。
     */
    fun init(context: Context, payConfig: PayConfig, initListener: InitListener?) {
        val appContext = context.applicationContext
        // Keeping only the application context means the singleton never holds an Activity that
        // was passed in.
        this.context = appContext
        // The tag is set before the DebugLog call below, so that line already uses it.
        DebugLog.tag = payConfig.logTag
        this.payConfig = payConfig
        PlatformRegistry.registerAllPlatforms(context)
        DebugLog.log("register platforms ${PlatformRegistry.platforms}")
        // 仅在主进程中执行启动任务与统计初始化
        if (ProcessUtils.isMainProcess(context)) {
            // Startup runs on UserRepository's scope, so init returns before it finishes;
            // initListener is handed to that coroutine.
            UserRepository.scope.launch { startupCoroutine(initListener) }
            // Analytics receives sessionToken as it reads at this moment.
            if (payConfig.analyticsEnabled) Analytics.getInstance().init(context, DeviceUtils.getChannel(context), sessionToken)
        }
        // Runs in every process, after the main-process startup has only been launched, not
        // completed.
        payConfig.notifyInit()
    }

    suspend fun hasStopTime(): Boolean {
        val url = Request.baseUrl + "/api/v1/vip/stop/time"

        // The call is enqueued on OkHttp's dispatcher, and this coroutine suspends until
        // ContinuationCallback resumes the continuation.
        val response = suspendCancellableCoroutine<ApiResponse<Any?>?> { continuation ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(emptyMap<String, Any>().toRequestBody())
                .build()

            Request.client.newCall(request).enqueue(ContinuationCallback(continuation))
        }
        // A null response gives false, as does any response whose isSuccess is false.
        return response?.isSuccess ?: false
    }

    fun clearPreferences() {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        Prefs.getSharedPrefs().edit().clear().commit()
    }

    suspend fun unregister(): Boolean = UserRepository.cancelAccount()

    suspend fun getSubscribeRecords(): List<SubscribeRecord>? = suspendCancellableCoroutine {
        val url = Request.baseUrl + "/api/v1/user/subscribe/record"

        val request = okhttp3.Request.Builder()
            .url(url)
            .get()
            .build()

        // RecordListCallback receives the continuation and supplies the list, or null, that this
        // function returns.
        Request.client.newCall(request).enqueue(RecordListCallback(it))
    }

    suspend fun querySkuList(page: String? = null, autoQueryThirdSku: Boolean = false): List<Sku>? {
        return UserRepository.loadSkuList(page, autoQueryThirdSku)
    }

    suspend fun query(payChannel: Int? = null): SubscribeInfo? {
        // A null payChannel is passed through unchanged to Request.getSubscribeInfo.
        return Request.getSubscribeInfo(payChannel)
    }

    suspend fun fetchUserInfo() : User? {
        return UserRepository.fetchUserInfo()
    }

    suspend fun isSubscribed(): Boolean {
        // A null result from query gives false rather than an error.
        val subscribeInfo = query() ?: return false
        // Only a renewalStatus of exactly 1 counts as subscribed; any other value, such as 0 or 2,
        // returns false.
        return subscribeInfo.renewalStatus == 1
    }

    suspend fun fetchSkuConfig(): PkgConfig? {
        val url = Request.baseUrl + "/api/v1/sku/config"

        return suspendCancellableCoroutine {
            val request = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()

            // ResumeCallback resumes this continuation; its type is inferred as PkgConfig? from
            // the return type.
            Request.client.newCall(request).enqueue(ResumeCallback(it))
        }
    }

    suspend fun refundAndFeedback(payOrderId: String, channel: Int): ApiResponse<Any?>? {
        val url = Request.baseUrl + "/api/v1/refund/refundAndFeedback"
        // Only payOrderId and channel vary between calls; the reason, refund option, unsign flag
        // and empty strings are the same every time.
        val params = mapOf("payOrderId" to payOrderId, "channel" to channel, "reason" to "用户主动退款", "refundOptions" to 3, "unsign" to true, "thirdAppId" to "", "complainEventId" to "", "feedbackCode" to "", "feedbackContent" to "", "source" to "")

        return suspendCancellableCoroutine {
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()

            Request.client.newCall(request).enqueue(ContinuationCallback(it))
        }
    }

    suspend fun unsubscribe(payChannel: Int): ApiResponse<Any?>? {
        // payChannel goes in the query string, while the POST body is an empty map.
        val url = Request.baseUrl + "/api/v1/sku/payment/unsubscribe" + "?payChannel=$payChannel"
        val params = emptyMap<String, Any>()

        return suspendCancellableCoroutine {
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()

            Request.client.newCall(request).enqueue(ContinuationCallback(it))
        }
    }

    /**
     * 检查当前设备上某个支付渠道的应用是否已安装。
     *
     * @param payChannel 支付渠道常量。
     * @return `true` 表示对应渠道的客户端已安装，否则 `false`。
     */
    fun isAppInstalled(payChannel: Int): Boolean {
        // Channels other than 0, 1, 5 and 7 map to an empty package name.
        val packageName = when (payChannel) {
            0 -> "com.tencent.mm"
            1 -> "com.eg.android.AlipayGphone"
            5 -> "com.huawei.hwid"
            7 -> "com.hihonor.id"
            else -> ""
        }
        // An unknown channel returns false without calling DeviceUtils.
        if (packageName.isEmpty()) return false
        return DeviceUtils.isPackageInstalled(context, packageName)
    }

    /**
     * 获取支付渠道的展示名称。
     */
    fun getPayChannelName(payChannel: Int): String {
        // Covers the same channel set as isAppInstalled; any other channel gets an empty string,
        // not an error.
        return when (payChannel) {
            0 -> context.getString(R.string.pay_sdk_wx_app)
            1 -> context.getString(R.string.pay_sdk_alipay_app)
            5 -> context.getString(R.string.pay_sdk_huawei_pay)
            7 -> context.getString(R.string.pay_sdk_honor_pay)
            else -> ""
        }
    }

    /**
     * 触发平台相关的登录流程。
     *
     * 调用渠道 [PayChannel.login]，异步结果通过 [listener] 返回；若渠道不支持登录则直接回调 [PayListener.onLoginFail]。
     *
     * @param request 登录请求载体。
     * @param payChannel 目标支付渠道。
     * @param listener 登录结果监听器。
     */
    fun login(request: LoginRequest, payChannel: Int, listener: PayListener?) {
        // Looks up the handler registered during init; a channel missing from the registry fails
        // at once.
        val platformHandler = PlatformRegistry.platforms[payChannel]
        if (platformHandler == null) {
            DebugLog.log("not support login, payChannel=${payChannel}")
            // Failure is reported with code -99, an empty second argument and a localized message;
            // with a null listener nothing is reported.
            listener?.onLoginFail(-99, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        platformHandler.login(request, listener)
    }

    /**
     * 主动触发支付流程。
     *
     * 根据 [Sku.payChannel] 将请求路由到对应渠道，构造 [PayRequest] 并交由 [PayChannel.pay] 执行；
     * 加载提示可通过 [payConfig] 中的自定义 UI 覆盖。
     *
     * @param activity 承载支付界面的 [Activity]。
     * @param sku 要购买的 [Sku]。
     * @param customData 随支付请求一并传递的自定义参数。
     * @param paySuccess 支付成功后的 UI 级回调。
     * @param payFail 支付失败后的 UI 级回调，未提供时弹出提示对话框。
     */
    fun pay(activity: Activity?, sku: Sku, customData: Map<String, Any>? = null, paySuccess: ((Sku) -> Unit)? = null, payFail: ((Sku, Int, String?) -> Unit)? = null) {
        DebugLog.log("pay $sku")

        // Routing uses the channel stored on the Sku, not a separate parameter.
        val platformHandler = PlatformRegistry.platforms[sku.payChannel]
        if (platformHandler == null) {
            DebugLog.log("not support pay channel ${sku.payChannel}")
            val message = context.getString(R.string.pay_sdk_not_support)
            // An unsupported channel fails with code -1 before any loading UI is shown.
            onPayFailed(activity, sku, -1, message, payFail)
            return
        }
        // Loading is shown before the hand-off, and the same activity goes to PayResultCallback
        // along with both UI callbacks.
        showLoading(activity)
        val request = PayRequest(activity, sku, customData)
        val callback = PayResultCallback(activity, paySuccess, sku, payFail)
        platformHandler.pay(request, callback)
    }

    /**
     * Generic over the item, so whatever payload the caller passes comes back unchanged in its
     * failure callback.
     */
    fun <T> onPayFailed(activity: Activity?, item: T,  code: Int, message: String, callback: ((T, Int, String?) -> Unit)?) {
        DebugLog.log("pay onPayFailed $code $message")
        // Dismissing first closes any loading UI before the failure is surfaced.
        dismissLoading(activity)
        if (callback != null) {
            callback(item, code, message)
        } else {
            // The message is rendered as HTML; with neither a callback nor an activity, the
            // failure is only logged.
            if (activity != null) MessageDialog(activity).setHtmlContent(message).showRightButton(activity.getString(R.string.ok), null).show()
        }
    }

    fun openSubInfo(context: Context, payChannels: IntArray) {
        SubInfoActivity.start(context, payChannels)
    }

    fun openAlipay() {
        // Any error, including no app that can handle the URI, is swallowed, so the call then does
        // nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The fixed URI is opened with a view intent, and NEW_TASK is required because the
            // application context, not an Activity, starts it.
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Throwable) {
        }
    }

    /*-----统一领域接口实现-----*/

    fun showLoading(activity: Activity?) {
        // A null activity means no loading UI at all, whether bridged or built-in.
        if (activity == null) return

        // A showLoading hook in uiBridge replaces the built-in dialog entirely.
        if (payConfig.uiBridge?.showLoading != null) {
            payConfig.uiBridge?.showLoading?.invoke(activity)
        } else {
            // The dialog is created once and reused until dismissLoading clears it; calling again
            // while it is showing does not show it twice.
            if (loadingDialog == null) loadingDialog = TimedLoadingDialog(activity)

            if (loadingDialog?.isShowing != true) loadingDialog?.show()
        }
    }

    fun dismissLoading(activity: Activity?) {
        if (activity == null) return

        // This check is separate from the one in showLoading, so each hook decides its own path.
        if (payConfig.uiBridge?.hideLoading != null) {
            payConfig.uiBridge?.hideLoading?.invoke(activity)
        } else {
            loadingDialog?.dismiss()
            // Clearing the field makes the next showLoading build a fresh dialog for its activity.
            loadingDialog = null
        }
    }
}
