package app.model

/**
 * 支付宝授权结果：resultStatus 取自返回的 Map，resultCode、authCode 取自其中 result 的 k=v&k=v 串。
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    var resultCode: String = ""
    var authCode: String? = null

    init {
        rawResult?.get("result")?.split("&")?.forEach { item ->
            val value = item.substringAfter("=", "").let { if (removeBrackets) it.removeSurrounding("\"") else it }
            when (item.substringBefore("=")) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }

    override fun toString(): String = "AuthResult(resultStatus=$resultStatus, resultCode=$resultCode)"
}
