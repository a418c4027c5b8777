/*
 * Bridges an OkHttp callback into a suspended coroutine waiting for the category list. The
 * coroutine resumes with null on a transport failure, an empty body, unparseable JSON or an absent
 * data field, and with the parsed list otherwise.
 */
package com.solbeno.app.novel.net

import com.solbeno.app.novel.common.bodyText
import com.solbeno.app.novel.common.gson
import com.solbeno.app.novel.entity.ChannelCategory
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class AllCategoriesCallback(val continuation: CancellableContinuation<List<ChannelCategory>?>):Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // isActive is false once the coroutine has been cancelled or already resumed, so in that
        // case the resume is skipped rather than attempted a second time.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val s = response.bodyText()
        var data: List<ChannelCategory>? = null
        if (s.isNotEmpty()) {
            try {
                val type = AllCategoriesType().type
                val result: ApiResponse<List<ChannelCategory>>? = gson.fromJson(s, type)
                if (result?.data is List<*> && result != null) {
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
