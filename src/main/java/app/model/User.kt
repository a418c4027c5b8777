/*
 * Holds a Gson-deserialized user profile, each property mapped to its SerializedName key. Integer
 * membership flags become booleans that are true only at 1, and the expiry timestamp is formatted
 * through one formatter shared by all instances.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

/**
 * @Describe User
 */
data class User(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("bizId")
    val bizId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("nickName")
    val nickName: String? = "",
    @SerializedName("avatar")
    val avatar: String? = "",
    @SerializedName("isVip")
    val vip: Int = 0,
    @SerializedName("isOld")
    val isOld: Int = 0,
    @SerializedName("isForeverVip")
    val foreverVip: Int = 0,
    /**
     * 时间戳, 显示时格式化为 "yyyy/MM/dd"
     */
    @SerializedName("vipExpireTime")
    val vipExpireTimeTimestamp: Long = 0,

    @SerializedName("openId")
    val openId: String? = null,
    @SerializedName("paymentThirdPlatformUserId")
    val paymentThirdPlatformUserId: String? = null,
    @SerializedName("phoneNum")
    val phoneNum: String? = null) {


    /**
     * 永久会员
     */
    val isForeverVip: Boolean
        get() = foreverVip == 1

    /**
     * Any value other than 1, such as 2 or -1, reads as false.
     */
    val isVip: Boolean
        get() = vip == 1

    /**
     * DateFormat reads the Long as epoch milliseconds, so the default 0 yields the epoch date in
     * the default time zone.
     */
    fun formatVipExpireTime(): String {
        return format.format(vipExpireTimeTimestamp)
    }

    companion object {
        @JvmField
        val format = SimpleDateFormat("yyyy/MM/dd")
    }
}
