/*
 * Gson envelope that adds a nullable typed result to the inherited message.
 */
package com.solbeno.app.novel.net

import com.google.gson.annotations.SerializedName

class ApiResponse<T> : BaseResponse() {
    @SerializedName("result")
    val data: T? = null
}
