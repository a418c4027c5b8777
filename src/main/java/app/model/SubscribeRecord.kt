/*
 * Describes one subscription purchase for display. Times arrive as preformatted strings, and
 * channel, expiry and refund status and skuDays are plain integers defaulting to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashing and copy cover all twelve properties. Nullable strings
 * default to empty rather than null.
 */
data class SubscribeRecord(
        @SerializedName("title") val title: String? = "",
        @SerializedName("vipStartTimeStr") val vipStartTimeStr: String? = "",
        @SerializedName("vipEndTimeStr") val vipEndTimeStr: String? = "",
        @SerializedName("appName") val appName: String? = "",
        @SerializedName("channelStr") val channelStr: String? = "",
        @SerializedName("channel") val channel: Int = 0,
        @SerializedName("payTimeStr") val payTimeStr: String? = "",
        @SerializedName("transactionId") val transactionId: String? = "",
        @SerializedName("payOrderId") val payOrderId: String? = "",
        @SerializedName("vipExpireStatus") val vipExpireStatus: Int = 0,
        @SerializedName("refundOrderStatus") val refundOrderStatus: Int = 0,
        /**
         * 天数
         */
        @SerializedName("skuDays") val skuDays: Int = 0,
)
