package login.ui

import android.os.Build
import android.text.TextUtils
import app.login2.DefaultInfoProvider
import app.login2.DeviceBrandProvider
import app.login2.DeviceModelProvider
import app.login2.DpiProvider
import app.login2.ImeiMd5Provider
import app.login2.ImeiProvider
import app.login2.OsVersionProvider
import app.login2.ParamBGetter
import app.login2.ParamCGetter
import app.login2.ParamDGetter
import app.login2.ParamEGetter
import app.login2.ParamFGetter
import app.login2.ScreenHeightProvider
import app.login2.SimOperatorProvider
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import java.util.Locale

/**
 * 设备信息.
 */
internal object DeviceInfo2 {
    val screenWidth: Lazy<Int> = lazy(DefaultInfoProvider.instance)
    val screenHeight: Lazy<Int> = lazy(ScreenHeightProvider.instance)
    val model: Lazy<String> = lazy(DeviceModelProvider.instance)
    val vendor: Lazy<String> = lazy(DeviceBrandProvider.instance)
    val dpi: Lazy<String> = lazy(DpiProvider.instance)
    val sdkLazy: Lazy<String> = lazy(OsVersionProvider.instance)
    val sdkVersion: String = "" + Build.VERSION.SDK_INT

    val packageName: Lazy<String> = lazy(ParamCGetter.instance)
    val versionCode: Lazy<Int> = lazy(ParamEGetter.instance)
    val versionName: Lazy<String> = lazy(ParamFGetter.instance)

    val languageCode: Lazy<String> = lazy(ParamBGetter.instance)
    val token: Lazy<String> = lazy(ParamDGetter.instance)

    /**
     * 返回当前语言.
     */
    fun currentLanguage(): String {
        val currLanguage = ResourceUtils.loadString(R.string.pl_current_language)
        for (lang in LanguageTable.table) {
            if (TextUtils.equals("${lang[1]}${lang[2]}", currLanguage)) {
                return if (TextUtils.isEmpty(lang[2])) lang[1] else "${lang[1]}-${lang[2]}"
            }
        }
        return "English"
    }

    fun currentCountry(): String {
        return try {
            PhoneLoginHelper.application.resources.configuration.locales[0].country
        } catch (e: Exception) {
            val currLanguage = ResourceUtils.loadString(R.string.pl_current_language)
            var locale = Locale.ENGLISH
            for (lang in LanguageTable.table) {
                if (TextUtils.equals("${lang[1]}${lang[2]}", currLanguage)) {
                    locale = if (TextUtils.equals(lang[0], "简体中文")) {
                        Locale.CHINA
                    } else {
                        Locale.ENGLISH
                    }
                    break
                }
            }
            locale.country
        }
    }

    val osName :String = "android"
    val operator: Lazy<String> = lazy(SimOperatorProvider.instance)
    val imei: Lazy<String> = lazy(ImeiProvider.instance)
    val imeiMd5: Lazy<String> = lazy(ImeiMd5Provider.instance)
    val channel: String = PhoneLoginHelper.params.channel
}
