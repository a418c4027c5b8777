/*
 * Holds auto-renewal details parsed by Gson. Absent nextTime, amount or payChannel stay null,
 * while renewalStatus falls back to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * 自动续费信息
 */
data class SubscribeInfo(
        @SerializedName("nextTime")
        val nextTime: Long? = null,
        @SerializedName("amount")
        val amount: Long? = null,
        @SerializedName("payChannel")
        val payChannel: Int? = null,
        @SerializedName("renewalStatus")
        val renewalStatus: Int = 0,

) {
    /**
     * The empty companion lets extension functions be declared on SubscribeInfo.Companion.
     */
    companion object
}
