/*
 * Gson model of a response holding the authInfo string, which stays null when the field is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AlipayAuthInfo(
    @SerializedName("authInfo")
    val authInfo: String? = null
)
