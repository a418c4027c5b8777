/*
 * Holds the status part of a server reply, with a code, optional message text and server time;
 * only code 200 counts as success.
 */
package response

import com.google.gson.annotations.SerializedName

/**
 *  {
 *      "code": [message_code],
 *      "messageInfo": [messageInfo]
 *  }
 *  @Describe 基础 response data class
 */
class ApiMessage {
    @SerializedName("code")
    val code = 0

    @SerializedName("messageInfo")
    val messageInfo: String? = null

    @SerializedName("serverTime")
    private val serverTime: Long = 0

    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return "Message(code=$code, messageInfo=$messageInfo, serverTime=$serverTime)"
    }
}
