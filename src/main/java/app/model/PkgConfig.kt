/*
 * Gson model of per-package configuration: two feature flags, nested complaint contacts and
 * free-form adv and ext strings, with missing fields keeping their defaults.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PkgConfig(
    @SerializedName("agreeButton")
    val agreeButton: Boolean = false,
    @SerializedName("payTab")
    val payTab: Boolean = false,
    @SerializedName("complainContact")
    val complainContact: ContactInfo? = null,
    @SerializedName("adv")
    val adv: String? = null,
    @SerializedName("ext")
    val ext: String? = null,
)
