/*
 * Gson base envelope holding the server's private, nullable message object.
 */
package com.solbeno.app.novel.net

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("message")
    private val message: Message? = null
}
