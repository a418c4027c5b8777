/*
 * Adapts an OkHttp callback to a suspended coroutine: the response text is decoded with
 * EndBookRecentlyTypeToken into a WebBook list and handed to the continuation. Network failure, an
 * empty body or a decoding error all resume the continuation with null.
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
class EndBookRecentlyCallback<T>(val continuation: CancellableContinuation<T?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val result = response.bodyText()
        var data: Any? = null
        if (result.isNotEmpty()) {
            try {
                // Gson builds elements from this token's runtime type, List of WebBook, not from
                // the Any? written below, so a data array of two books becomes a two-element
                // WebBook list.
                val type = EndBookRecentlyTypeToken().type
                val apiResponse = gson.fromJson<ApiResponse<List<Any?>>>(result, type)
                if (apiResponse?.data is List<*>) {
                    data = apiResponse.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(data as T?)
        }
    }
}
