/*
 * Encrypts a phone number with AES in ECB mode with PKCS5 padding over its UTF-8 bytes, and
 * returns the ciphertext as Base64 without line breaks.
 */
package login.ui

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PhoneNumberEncryptor {

    // 加密函数
    fun encryptPhone(phoneNum: String): String? {
        // 加密key
        val aesKey = ""
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val key = SecretKeySpec(aesKey.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encryptedBytes = cipher.doFinal(phoneNum.toByteArray(Charset.forName("UTF-8")))
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (ex: Exception) {
            System.out.println("Error encode: $ex")
            return null
        }
    }


}
