/*
 * Holds process-wide user state and the suspending network calls that refresh it. Each request is
 * sent through `Request.client` inside `suspendCancellableCoroutine`, and a callback class resumes
 * the coroutine with the decoded value or null. `fetchUserInfo` publishes the user to
 * `userInfoFlow` and mirrors id, VIP and login flags into `Prefs`. `syncLoginState` runs
 * `Request.logout` and refreshes user info through `PaySdk` when it returns true. `loadSkuList`
 * passes a non-empty list to every registered platform handler. `cancelAccount` clears
 * `Prefs.hasRegister` on success.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.model.Sku
import app.model.User
import app.ui.DeviceUtils
import android.provider.Settings
import token.TokenStore
import app.ui.PlatformRegistry
import com.tools.pay.net.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import response.ApiResponse

/**
 * 用户信息仓库：集中管理用户数据获取、同步逻辑
 * 包含 getToken、fetchUserInfo、syncLoginState、loadSkuList、cancelAccount 等方法
 */
object UserRepository {

    /** 独立于 Activity 的主线程协程作用域 */
    val scope = MainScope()

    /** 用户信息状态，供外部观察 */
    val userInfoFlow = MutableStateFlow<User?>(null)

    /**
     * Tokens are tried in order: the cached `Prefs` token, the token from `PaySdk.payConfig`,
     * `TokenStore`, then an MD5 of ANDROID_ID plus the package name. Whatever wins is saved, so
     * later calls stop at the cache check.
     */
    fun getToken(): String {
        // 优先使用缓存 token
        val cached = Prefs.deviceToken
        if (!cached.isNullOrBlank()) return cached

        // 自定义 token（从 PayConfig 传入），持久化保存
        val dingdingToken = PaySdk.payConfig.token
        if (!dingdingToken.isNullOrBlank()) {
            Prefs.deviceToken = dingdingToken
            return dingdingToken
        }

        val newToken = try {
            TokenStore.token(PaySdk.context)
        } catch (e: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error $e")
            DeviceUtils.md5(Settings.Secure.getString(PaySdk.context.contentResolver, Settings.Secure.ANDROID_ID) + PaySdk.context.packageName)
        }
        Prefs.deviceToken = newToken
        // A null `newToken` is stored as is and returned as an empty string, so the next call
        // computes it again.
        return newToken ?: ""
    }

    fun getAppVersionName2(): String {
        // 优先使用外部传入的 versionName
        val external = PaySdk.payConfig.versionName
        if (!external.isNullOrBlank()) return external

        // fallback：手动从 PackageInfo 读取
        val context = PaySdk.context
        // The version name is read from the package manager at most once per process; a failure
        // caches an empty string, so the read is not retried.
        if (DeviceUtils.cachedString == null && context != null) {
            try {
                DeviceUtils.cachedString = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Throwable) {
                e.printStackTrace()
                DeviceUtils.cachedString = ""
            }
        }
        return DeviceUtils.cachedString
    }

    /**
     * An activity's `lifecycleScope` is cancelled with that activity. Any other argument,
     * including null, gets a new `MainScope` that the caller must cancel.
     */
    fun getScope(activity: Activity?): CoroutineScope {
        return if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
    }

    suspend fun fetchUserInfo(): User? {
        val url = "${Request.baseUrl}/api/v1/user/info"
        val netUser = suspendCancellableCoroutine<User?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(
                ItemCallback(continuation)
            )
        }
        if (netUser != null) {
            userInfoFlow.value = netUser
            Prefs.userId = netUser.id
            Prefs.isVip = netUser.isVip
            // 同步持久化登录状态
            Prefs.isLogin = !netUser.paymentThirdPlatformUserId.isNullOrBlank()
        } else {
            // A failed fetch clears the flow and the VIP flag but leaves `userId` and `isLogin` as
            // they were.
            userInfoFlow.value = null
            Prefs.isVip = false
        }
        return netUser
    }

    suspend fun syncLoginState(): Boolean {
        var loggedIn = false
        // `Request.logout()` blocks, so it runs on the IO dispatcher. Its boolean result decides
        // whether user info is refreshed.
        withContext(Dispatchers.IO) {
            loggedIn = Request.logout()
        }
        if (loggedIn) {
            PaySdk.fetchUserInfo()
        }
        return loggedIn
    }

    suspend fun loadSkuList(plantform: String?, isThird: Boolean): List<Sku>? {
        val baseUrl = "${Request.baseUrl}/api/v1/sku/skuAll"
        // For example, `plantform` "a" gives `.../sku/skuAll?page=a`, and null gives the bare URL.
        val url = plantform?.let { "$baseUrl?page=$it" } ?: baseUrl
        val skuList = suspendCancellableCoroutine<List<Sku>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(
                OrderListCallback(continuation)
            )
        }
        if (skuList != null && skuList.isNotEmpty()) {
            // Each non-null handler receives the same list in map order. A null or empty list
            // reaches no handler.
            for (handler in PlatformRegistry.platforms.values.filterNotNull()) {
                handler.processSkus(isThird, skuList)
            }
        }
        return skuList
    }

    suspend fun cancelAccount(): Boolean {
        val url = "${Request.baseUrl}/api/v1/user/cancel"
        val params = emptyMap<String, String>()
        val response = suspendCancellableCoroutine<ApiResponse<*>?> { cont ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.get()
            val request = builder.build()
            Request.client.newCall(request).enqueue(
                ContinuationCallback(cont)
            )
        }
        // Only an explicit `isSuccess == true` counts; a null response from a failed call returns
        // false and leaves `hasRegister` unchanged.
        if (response?.isSuccess == true) {
            Prefs.hasRegister = false
            return true
        }
        return false
    }
}
