/*
 * An OkHttp interceptor rebuilds each outgoing request with a fixed set of device, app, locale,
 * network and signature headers, mostly read from DeviceInfo2, and passes it down the chain.
 * intercept only delegates to addCommonHeaders. getNetworkType classifies the connection using
 * system services of PhoneLoginHelper.application.
 */
package login.ui

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共Header.
 */
internal class HeaderInterceptor : Interceptor {

    /**
     * 添加公共Header.
     */
    fun addCommonHeaders(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // LinkedHashMap keeps insertion order, so the headers are added in the order written
        // below.
        val map: MutableMap<String, String?> = LinkedHashMap()
        // One timestamp is taken so that the ts header and the signed input use the same value.
        val ts = java.lang.Long.toString(System.currentTimeMillis())
        map["w"] = DeviceInfo2.screenWidth.value.toString()
        map["h"] = DeviceInfo2.screenHeight.value.toString()
        map["model"] = DeviceInfo2.model.value
        map["vendor"] = DeviceInfo2.vendor.value
        map["sdk"] = DeviceInfo2.sdkLazy.value
        map["dpi"] = DeviceInfo2.dpi.value
        map["pkg"] = DeviceInfo2.packageName.value
        map["v"] = DeviceInfo2.versionCode.value.toString()
        map["vn"] = DeviceInfo2.versionName.value
        map["vs"] = DeviceInfo2.sdkVersion
        map["lc"] = DeviceInfo2.languageCode.value
        map["tk"] = DeviceInfo2.token.value
        map["lang"] = DeviceInfo2.currentLanguage()
        map["os"] = DeviceInfo2.osName
        map["op"] = DeviceInfo2.operator.value
        map["locale"] = DeviceInfo2.currentCountry()
        map["ntt"] = ConfigHolder.lazyHolder.value.getNetworkType()
        map["ts"] = ts
        // The signed input is token, package name, current language and ts concatenated with no
        // separator. currentLanguage is called again here, separately from the lang header.
        map["vc"] = SignUtil.sign(
            DeviceInfo2.token.value + DeviceInfo2.packageName.value + DeviceInfo2.currentLanguage() + ts
        )
        map["telecom"] = DeviceInfo2.operator.value
        map["adid"] = DeviceInfo.getAndroidDeviceId()
        map["brand"] = Build.BRAND
        map["imei"] = DeviceInfo2.imei.value
        map["imeimd5"] = DeviceInfo2.imeiMd5.value
        map["ch"] = DeviceInfo2.channel

        // 添加Header.
        for ((key, value) in map) {
            // addHeader appends rather than replaces, so a same-named header already on the
            // request stays; null values are sent as empty strings.
            if (value != null) {
                requestBuilder.addHeader(key, value)
            } else {
                requestBuilder.addHeader(key, "")
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return addCommonHeaders(chain)
    }

    /**
     * 当前网络类型.
     */
    private fun ConfigHolder.getNetworkType(): String {
        val application = PhoneLoginHelper.application
        val connectivityManager = application.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active or available network the result is "no_net", before Wi-Fi or mobile are
        // checked.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
            return "no_net"
        }
        // 1: WIFI
        val state = connectivityManager.getNetworkInfo(1)?.state
        // Wi-Fi that is still connecting also counts as "wifi", and it takes precedence over
        // mobile data.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            return "wifi"
        }
        val telephonyManager = application.getSystemService("phone") as TelephonyManager
        // The mobile network type is read only when READ_PHONE_STATE is granted; otherwise the
        // result is "unknow".
        if (ContextCompat.checkSelfPermission(application, "android.permission.READ_PHONE_STATE") != 0) {
            return "unknow"
        }
        // TelephonyManager network-type values are grouped into generation labels; any value not
        // listed falls to "unknow".
        return when (telephonyManager.networkType) {
            20 -> "5g"
            1, 2, 4, 7, 11 -> "2g"
            3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3g"
            13 -> "4g"
            else -> "unknow"
        }
    }
}
