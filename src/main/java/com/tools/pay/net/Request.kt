/*
 * Calls a payment backend over HTTP with OkHttp. baseUrl chooses the host, and two lazily built
 * clients share connection specs and interceptors but differ in timeouts. login and logout are
 * blocking calls that read message.code from the JSON body. The suspend functions enqueue their
 * call and suspend until an OkHttp callback resumes the coroutine. The verify and audit calls
 * reduce the reply to a Boolean taken from message.isSuccess. requestPayment and getSubscribeInfo
 * use private callbacks that parse the result field with Gson and resume with null when any step
 * fails.
 */
package com.tools.pay.net

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.ContinuationCallback
import com.tools.pay.PaySdk
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.model.PayResult
import app.model.SubscribeInfo
import app.ui.CommonParamsInterceptor
import app.ui.EnvironmentType
import app.ui.LoggingInterceptor
import app.ui.toRequestBody
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import response.ApiResponse

/**
 * Desc   网络请求管理
 */
object Request {
    // 根据环境选择域名
    val baseUrl: String
        get() {
            // 设置 novel.pay.baseUrl 时指向该地址（本机的替身服务）
            return System.getProperty("novel.pay.baseUrl") ?: if (PaySdk.payConfig.environment == EnvironmentType.TEST) {
                "http://203.0.113.16:9977" // 测试
            } else {
                "https://pay-api.example" // 正式
            }
        }


    /**
     * Kotlin's default lazy mode is synchronized, so DefaultClientFactory runs at most once, on
     * the first read of client.
     */
    private val defaultClient by lazy(DefaultClientFactory)

    // 短超时时间的OkHttpClient单例
    private val quickClient by lazy(ShortTimeoutClientFactory)

    /**
     * Every request made through client goes to the 20-second client. In this file, quickClient is
     * used only by logout.
     */
    val client: OkHttpClient
        get() = defaultClient

    /**
     * Written as a function object so that lazy can call it. The TLS spec allows TLS 1.2 down to
     * 1.0. The CLEARTEXT spec is needed for OkHttp to accept the plain http test URL at all.
     */
    private object DefaultClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val specs = arrayOf(
                ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build(),
                ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                    .build()
            )

            // Application interceptors run in the order they are added, so LoggingInterceptor sees
            // each request after CommonParamsInterceptor has handled it. Connect, read and write
            // are each limited to 20 seconds.
            return OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(specs.toList())
                .addInterceptor(CommonParamsInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()
        }

    }

    /**
     * Builds the same configuration as DefaultClientFactory but with 10-second timeouts, so a
     * stalled call fails in half the time.
     */
    private object ShortTimeoutClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val specs = arrayOf(
                ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build(),
                ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                    .build()
            )
            return OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(specs.toList())
                .addInterceptor(CommonParamsInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()
        }

    }


    /**
     * 创建订阅用户
     */
    @WorkerThread
    fun login(): Boolean {
        // Registers the user with a POST whose body is an empty JSON object and whose header is
        // Register: true. The method returns true only when the reply parses and message.code
        // equals 200.
        val url = "$baseUrl/api/v1/user/login"
        val emptyJson = "{}"
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = emptyJson.toRequestBody(mediaType)
        val request = okhttp3.Request.Builder()
            .url(url)
            .header("Register", "true")
            .post(requestBody)
            .build()

        // Every failure returns false, so a caller cannot tell them apart. Failures include
        // network errors, a body that is not JSON, and a missing "message" or "code" field.
        return try {
            val response = client.newCall(request).execute()
            val json = response.bodyText()
            val jsonObject = gson.fromJson(json, JsonObject::class.java)
            val message = jsonObject.getAsJsonObject("message")
            val code = message.get("code").asInt
            code == 200
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 通用 POST 请求，返回解析后的响应，失败时为 null
     */
    suspend fun post(path: String, body: Map<String, Any>): ApiResponse<Any?>? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url(baseUrl + path)
            .post(body.toRequestBody())
            .build()
        // The path is appended to baseUrl as is, so it must begin with "/". For example,
        // "/api/v1/x" becomes baseUrl + "/api/v1/x".
        client.newCall(request).enqueue(ContinuationCallback(continuation))
    }

    /**
     * 注销用户
     */
    @WorkerThread
    fun logout(): Boolean {
        // Uses GET and quickClient, so the longest wait at each stage is 10 seconds instead of 20.
        val url = "$baseUrl/api/v1/user/logout"
        val request = okhttp3.Request.Builder()
            .url(url)
            .get()
            .build()
        // Applies the same rule as login. Only message.code == 200 gives true, and any exception
        // gives false.
        return try {
            val response = quickClient.newCall(request).execute()
            val json = response.bodyText()
            val jsonObject = gson.fromJson(json, JsonObject::class.java)
            val message = jsonObject.getAsJsonObject("message")
            val code = message.get("code").asInt
            code == 200
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 华为支付校验
     */
    suspend fun verifyHuaweiPurchase(
        purchaseData: String,
        signature: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/v1/payment/huawei/verify"
        // The purchase data and signature are sent under the keys originalJson and dataSignature.
        val params = mapOf(
            "originalJson" to purchaseData,
            "dataSignature" to signature
        )
        val request = okhttp3.Request.Builder()
            .url(url)
            .post(params.toRequestBody())
            .build()
        // The value the callback resumes with is mapped to true only when the response and its
        // message are both non-null and isSuccess is true. A null at either level gives false.
        client.newCall(request)
            .enqueue(ContinuationCallback(continuation = continuation))
    }.let { response ->
        response?.message?.isSuccess == true
    }

    /**
     * 荣耀支付校验
     */
    suspend fun verifyHonorPurchase(
        purchaseToken: String,
        customData: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/v1/payment/honor/verify"
        // The Honor token and custom data are sent under the keys purchaseToken and customData.
        val params = mapOf(
            "purchaseToken" to purchaseToken,
            "customData" to customData
        )
        val request = okhttp3.Request.Builder()
            .url(url)
            .post(params.toRequestBody())
            .build()
        // Uses the same Boolean mapping as the Huawei check: a null response or null message gives
        // false.
        client.newCall(request)
            .enqueue(ContinuationCallback(continuation = continuation))
    }.let { response ->
        response?.message?.isSuccess == true
    }

    /**
     * 审核账号校验
     */
    suspend fun audit(
        name: String,
        pwd: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/v1/vip/audit"
        // The name and password are posted as the fields name and pwd.
        val params = mapOf(
            "name" to name,
            "pwd" to pwd
        )
        val request = okhttp3.Request.Builder()
            .url(url)
            .post(params.toRequestBody())
            .build()
        // The method returns true only when message.isSuccess is true.
        client.newCall(request)
            .enqueue(ContinuationCallback(continuation = continuation))
    }.let { response ->
        response?.message?.isSuccess == true
    }


    /**
     * 调起支付
     */
    suspend fun requestPayment(
        skuId: String,
        customData: Map<String, Any>?
    ) = suspendCancellableCoroutine<PayResult?> { continuation ->
        val url = "$baseUrl/api/v1/sku/payment/pay"
        // The map is mutable so that customData can be added later. payType is always sent as 1.
        val params = mutableMapOf<String, Any>(
            "skuId" to skuId,
            "payType" to 1
        )
        // customData is sent as a single JSON string field, not as a nested object. For example,
        // mapOf("a" to 1) becomes "{\"a\":1}". When customData is null, the key is left out.
        customData?.let {
            params["customData"] = gson.toJson(it)
        }

        val request = okhttp3.Request.Builder()
            .url(url)
            .post(params.toRequestBody())
            .build()

        // PayCallback resumes the coroutine with the parsed PayResult, or with null.
        client.newCall(request).enqueue(PayCallback(continuation))
    }


    /**
     * 获取用户订阅信息
     * @param payChannel 支付渠道，为空时不传
     */
    suspend fun getSubscribeInfo(payChannel: Int?) = suspendCancellableCoroutine<SubscribeInfo?> { continuation ->
        val url = "$baseUrl/api/v1/user/subscribe/info"
        // A null payChannel sends no query string. A value of 2 adds "?payChannel=2".
        val requestUrl = if (payChannel != null) "$url?payChannel=$payChannel" else url
        val request = okhttp3.Request.Builder()
            .url(requestUrl)
            .get()
            .build()

        client.newCall(request).enqueue(SubscribeCallback(continuation))
    }

    /**
     * Resumes the coroutine once. On a network failure it resumes with null. The isActive check
     * skips resuming when the coroutine has already been cancelled.
     */
    private class PayCallback(private val continuation: CancellableContinuation<PayResult?>) : okhttp3.Callback {
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        /**
         * The HTTP status code is not checked. Any body whose result field parses becomes the
         * result.
         */
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            val json = response.bodyText()
            var payResult: PayResult? = null
            // An empty body skips parsing, and a parse error is caught. In both cases payResult
            // stays null.
            if (json.isNotEmpty()) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ApiResponse<PayResult>, so Gson builds a PayResult for the result field
                    // rather than a plain map.
                    val responseType = object : TypeToken<ApiResponse<PayResult>>() {}.type
                    val arr: ApiResponse<PayResult>? = gson.fromJson(json, responseType)
                    // The is-check also rejects a null result, so payResult is set only when the
                    // result is non-null.
                    if (arr?.result is PayResult) {
                        payResult = arr.result
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (continuation.isActive) {
                continuation.resume(payResult)
            }
        }
    }

    /**
     * Follows the same flow as PayCallback but parses a SubscribeInfo: a network failure, empty
     * body, parse error or null result all resume with null.
     */
    private class SubscribeCallback(private val continuation: CancellableContinuation<SubscribeInfo?>) : okhttp3.Callback {
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            val json = response.bodyText()
            var subscribeInfo: SubscribeInfo? = null

            if (json.isNotEmpty()) {
                try {
                    // The TypeToken keeps ApiResponse<SubscribeInfo> so that Gson can build the
                    // nested type.
                    val responseType = object : TypeToken<ApiResponse<SubscribeInfo>>() {}.type
                    val apiResponse: ApiResponse<SubscribeInfo>? = gson.fromJson(json, responseType)
                    if (apiResponse?.result is SubscribeInfo) {
                        subscribeInfo = apiResponse.result
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The isActive guard stops a cancelled coroutine from being resumed.
            if (continuation.isActive) {
                continuation.resume(subscribeInfo)
            }
        }
    }
}
