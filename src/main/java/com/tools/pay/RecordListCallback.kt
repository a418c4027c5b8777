/*
 * Bridges an OkHttp request to a coroutine waiting for subscription records. It parses the body
 * into an ApiResponse and resumes with its result list. It resumes with null on a network failure,
 * an empty body, a non-list result or a parse error.
 */
package com.tools.pay

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.model.SubscribeRecord
import response.ApiResponse

internal class RecordListCallback(private val continuation: CancellableContinuation<List<SubscribeRecord>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
    override fun onResponse(call: Call, response: Response) {
        val body = response.bodyText()
        var result: List<SubscribeRecord>? = null
        if (body.isNotEmpty()) {
            // 将JSON转换成Model
            try {
                val apiResponse = gson.fromJson<ApiResponse<List<SubscribeRecord>>?>(body, object : TypeToken<ApiResponse<List<SubscribeRecord>>>() {}.type)
                if (apiResponse?.result is List<*>) {
                    result = apiResponse?.result
                }
            } catch (e: Exception) {
                // Swallowing the error here means a malformed body still ends in resume(null)
                // below, instead of leaving the coroutine suspended.
                e.printStackTrace()
            }
        }
        // Skipped when the continuation is no longer active, such as after cancellation, because
        // resuming it again is not allowed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
