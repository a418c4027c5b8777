/*
 * Turns an OkHttp callback into a coroutine result for a rank query. The JSON is parsed as an
 * ApiResponse holding a WebBook list, and its data resumes the continuation.
 */
package com.solbeno.app.novel.net

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

@Suppress("UNCHECKED_CAST")
class RankQueryCallback<T>(private val continuation: CancellableContinuation<T?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val jsonData = response.bodyText()
        val apiResponse: ApiResponse<Any>? = try {
            // An empty body skips Gson and yields null.
            if (jsonData.isNotEmpty()) {
                gson.fromJson(jsonData, RankQueryTypeToken().type)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (continuation.isActive) {
            // The cast is unchecked, so the caller's T must match List<WebBook>. Null covers
            // failed requests, empty or unparsable bodies and non-list data.
            continuation.resume((if (apiResponse?.data is List<*>) apiResponse.data else null) as T?)
        }
    }
}
