package app.model

import com.google.gson.annotations.SerializedName

/**
 * 下单结果：微信支付参数，或支付宝支付参数(aliPayParams)与是否走签约页(isAppPay)。
 */
data class PayResult(
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("partnerId") val partnerId: String? = null,
    @SerializedName("prepayId") val prepayId: String? = null,
    @SerializedName("packageValue") val packageValue: String? = null,
    @SerializedName("nonceStr") val nonceStr: String? = null,
    @SerializedName("timeStamp") val timeStamp: String? = null,
    @SerializedName("sign") val sign: String? = null,
    @SerializedName("aliPayParams") val aliPayParams: String? = null,
    @SerializedName("isAppPay") val isAppPay: Boolean = false,
)
