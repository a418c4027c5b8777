/*
 * Delivers one book's detail from an OkHttp response to a waiting coroutine. It resumes with the
 * WebBook found under the envelope's data field, or with null when the call fails, the body is
 * empty or parsing throws.
 */
package com.solbeno.app.novel.net

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import com.solbeno.app.novel.entity.WebBook
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class BookDetailCallback(val continuation: CancellableContinuation<WebBook?>):Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val s = response.bodyText()
        var data: WebBook? = null
        if (s.isNotEmpty()) {
            try {
                val type = BookDetailType().type
                val result: ApiResponse<WebBook>? = gson.fromJson(s, type)
                // A response whose data field is missing or JSON null fails this check, so the
                // coroutine resumes with null instead of a book.
                if (result?.data is WebBook && result != null) {
                    data = result.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(data)
        }
    }

}
