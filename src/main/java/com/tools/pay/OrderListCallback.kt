/*
 * Bridges an OkHttp request to a coroutine waiting for a list of Sku items. It resumes the
 * coroutine with the list from the response's result field, or with null when the call fails, the
 * body is empty, the result is not a list or parsing throws.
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
import app.model.Sku
import response.ApiResponse

internal class OrderListCallback(private val continuation: CancellableContinuation<List<Sku>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
    override fun onResponse(call: Call, response: Response) {
        val body = response.bodyText()
        var result: List<Sku>? = null
        if (body.isNotEmpty()) {
            // 将Json转换成model
            try {
                val apiResponse = gson.fromJson<ApiResponse<List<Sku>>?>(body, object : TypeToken<ApiResponse<List<Sku>>>() {}.type)
                // This check only confirms that a list came back, so an empty list is passed
                // through as-is and stays distinct from null.
                if (apiResponse?.result is List<*>) {
                    result = apiResponse?.result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
