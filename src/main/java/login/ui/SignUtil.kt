package login.ui

import java.security.MessageDigest

/**
 * 签名: 小写十六进制的 MD5.
 */
object SignUtil {
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
