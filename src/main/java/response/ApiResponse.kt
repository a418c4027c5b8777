/*
 * Pairs a typed result with the inherited message; a missing message counts as failure.
 */
package response

import app.ui.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * {
 *      "message": [message]
 *      "result": [data]
 * }
 *
 * @Describe 接口请求返回逻辑处理
 */
class ApiResponse<T> : BaseResponse() {
    @SerializedName("result")
    val result: T? = null

    val isSuccess: Boolean
        get() = message?.isSuccess ?: false
}
