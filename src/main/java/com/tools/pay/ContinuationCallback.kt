/*
 * Bridges an enqueued OkHttp call to a suspended coroutine. Network failures, non-success HTTP
 * status and Gson parse errors all resume with null. Otherwise the body is parsed into
 * ApiResponse<Any?>. The isActive check skips resuming a continuation that is already cancelled.
 */
package com.tools.pay

import com.solbeno.app.novel.common.gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import response.ApiResponse
import java.io.IOException
import kotlin.coroutines.resume

class ContinuationCallback(private val continuation: CancellableContinuation<ApiResponse<Any?>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val result = if (response.isSuccessful) {
            try {
                val body = response.body?.string()
                // A missing body becomes an empty string before parsing.
                gson.fromJson<ApiResponse<Any?>?>(body ?: "", object : TypeToken<ApiResponse<Any?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            response.close()
            null
        }

        if (continuation.isActive) continuation.resume(result)
    }
}
