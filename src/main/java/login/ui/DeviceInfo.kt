/*
 * Builds a device identifier from the IMEI or the Android ID, or from a random value when neither
 * is usable, and keeps the latest one in deviceId and in the UDID preferences. readImei and
 * getAndroidDeviceId both catch their own errors instead of throwing, and getAndroidDeviceId
 * always ends in generateDeviceId, which does the storing.
 */
package login.ui

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import app.login2.newDataLazy
import java.util.UUID

object DeviceInfo {
    var deviceId = ""
    /**
     * Created on first use, so the preferences are only opened when generateDeviceId first runs.
     */
    private val udidPrefs = lazy(newDataLazy)
    fun readImei(): String {
        //获取失败时返回空字符串
        try {
            // Android 10及以上无法获取IMEI
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "" // Android 10及以上返回空字符串
            } else {
                val telephonyManager = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Reached only below Android 10. getImei is called by reflection, and any failure,
                // including a null result that cannot be cast to String, lands in the catch and
                // yields an empty string.
                telephonyManager.javaClass.getMethod("getImei").invoke(telephonyManager) as String
            }
        } catch (e: Exception) {
            // 异常处理
            return ""
        }
    }

    /**
     * A blank input gives a new random id on every call, while the name-based UUID makes the same
     * input always give the same id. With the dashes removed, the UUID part is 32 hex characters
     * after the prefix.
     */
    fun generateDeviceId(prefix: String, imei: String): String =
        if (imei.isBlank()) {
            prefix + UUID.randomUUID()
                .toString()
                .replace("-", "")
        } else {
            prefix + UUID.nameUUIDFromBytes(imei.toByteArray())
                .toString()
                .replace("-", "")
        }.also {
            deviceId = it
            udidPrefs.value.saveUdid(deviceId)
        }

    fun getAndroidDeviceId():String{
        return try {
            val contentResolver = PhoneLoginHelper.application.contentResolver
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            // A null or empty Android ID is passed on as blank, so generateDeviceId picks a random
            // id.
            val deviceId = if (androidId.equals("") || androidId == null)  "" else androidId
            generateDeviceId("", deviceId)
        } catch (e: Exception) {
            generateDeviceId("", "")
        }
    }

}
