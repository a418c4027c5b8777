/*
 * Adapts an OkHttp callback to a suspended coroutine waiting for a User. A network failure resumes
 * it with null. A response resumes it with the parsed result, or with null when the body is empty,
 * fails to parse or carries no User.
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
import app.model.User
import response.ApiResponse

internal class ItemCallback(private val continuation: CancellableContinuation<User?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check stops a cancelled or already resumed continuation from being resumed
        // again.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
    override fun onResponse(call: Call, response: Response) {
        val body: String = response.bodyText()
        var result: User? = null
        if (body.isNotEmpty()) {
            // 将Json转换成model
            try {
                val apiResponse = gson.fromJson<ApiResponse<User>?>(body, object : TypeToken<ApiResponse<User>>() {}.type)
                if (apiResponse?.result is User) {
                    result = apiResponse?.result
                }
            } catch (e: java.lang.Exception) {
                // The parse error is printed and swallowed, so the waiting coroutine still resumes
                // below with null.
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
