/*
 * Bridges an OkHttp callback to a suspended coroutine that is waiting for a PkgConfig. Network
 * failures resume it with null. Responses are parsed as an ApiResponse wrapping PkgConfig, and an
 * empty body, a parse error or a missing result also resumes it with null.
 */
package com.tools.pay

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import app.model.PkgConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import response.ApiResponse
import java.io.IOException
import kotlin.coroutines.resume

class ResumeCallback(private val continuation: CancellableContinuation<PkgConfig?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // 请求失败时以 null 恢复
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.bodyText()
        var config: PkgConfig? = null
        if (body.isNotEmpty()) {
            try {
                // The TypeToken keeps the generic PkgConfig argument so Gson can build the nested
                // result.
                val type = object : TypeToken<ApiResponse<PkgConfig>>() {}.type
                val apiResponse: ApiResponse<PkgConfig>? = gson.fromJson(body, type)
                if (apiResponse?.result is PkgConfig && apiResponse != null) {
                    config = apiResponse.result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The isActive check skips resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(config)
        }
    }
}
