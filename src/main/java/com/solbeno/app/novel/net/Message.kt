/*
 * Gson model of a server status message; its private fields default to zero or null and are
 * exposed only through toString.
 */
package com.solbeno.app.novel.net

import com.google.gson.annotations.SerializedName

class Message {
    @SerializedName("code")
    private val code = 0

    @SerializedName("messageInfo")
    private val messageInfo: String? = null

    @SerializedName("serverTime")
    private val serverTime: Long = 0

    override fun toString(): String {
        return "Message(code=" + code + ", messageInfo=" + messageInfo + ", serverTime=" + serverTime + ")"
    }
}
