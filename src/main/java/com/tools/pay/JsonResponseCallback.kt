/*
 * Turns an OkHttp response into an `AlipayAuthInfo` and hands it to a suspended coroutine. The
 * body is parsed as `ApiResponse<AlipayAuthInfo>` with Gson. The continuation resumes with the
 * `result`, or with null on a network failure, an empty body, a parse error or a missing result.
 */
package com.tools.pay

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import com.google.gson.reflect.TypeToken
import app.model.AlipayAuthInfo
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import response.ApiResponse
import java.io.IOException
import kotlin.coroutines.resume

class JsonResponseCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The `isActive` check keeps a continuation that was cancelled or already completed from
        // being resumed.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var infoData: AlipayAuthInfo? = null
        val responseBody = response.bodyText()

        // An empty body skips parsing, so `infoData` stays null.
        if (responseBody.isNotEmpty()) {
            try {
                val type = object : TypeToken<ApiResponse<AlipayAuthInfo>>() {}.type
                val parsed: ApiResponse<AlipayAuthInfo>? = gson.fromJson(responseBody, type)
                // A null `parsed` or a null `result` fails this check, so the value stays null.
                if (parsed?.result is AlipayAuthInfo) {
                    infoData = parsed.result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (continuation.isActive) {
            continuation.resume(infoData)
        }
    }
}
