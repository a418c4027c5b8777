/*
 * Collects device, app and locale values for request headers, mostly as Lazy properties that run
 * their initializer or provider on the first .value call and then reuse the result. Plain vals
 * such as sdkVersion and channel are read when the object is first touched, so
 * PhoneLoginHelper.params must already be set by then. currentLanguage and currentCountry are
 * recomputed on every call by matching a string resource against LanguageTable.LANGUAGES.
 */
package login.ui

import android.os.Build
import android.text.TextUtils
import app.login2.AppIdGetter
import app.login2.DefaultInfoProvider
import app.login2.DeviceBrandProvider
import app.login2.DeviceModelProvider
import app.login2.OsVersionProvider
import app.login2.SimOperatorProvider
import app.login2.TokenGetter
import app.login2.authConfigLazy
import app.login2.cachedValueLazy
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import java.util.Locale

/**
 * 设备信息.
 */
internal object DeviceInfo2 {
    val screenWidth: Lazy<Int> = lazy(DefaultInfoProvider())
    val screenHeight: Lazy<Int> = lazy { PhoneLoginHelper.application.resources.displayMetrics.heightPixels }
    val model: Lazy<String> = lazy(DeviceModelProvider())
    val vendor: Lazy<String> = lazy(DeviceBrandProvider())
    val dpi: Lazy<String> = lazy { "" + PhoneLoginHelper.application.resources.displayMetrics.densityDpi }
    val sdkLazy: Lazy<String> = lazy(OsVersionProvider())
    val sdkVersion: String = "" + Build.VERSION.SDK_INT

    val packageName: Lazy<String> = lazy(AppIdGetter())
    val versionCode: Lazy<Int> = lazy { PhoneLoginHelper.params.versionCode }
    val versionName: Lazy<String> = lazy { PhoneLoginHelper.params.versionName }

    val languageCode: Lazy<String> = lazy { PhoneLoginHelper.params.ch }
    val token: Lazy<String> = lazy(TokenGetter())

    /**
     * 返回当前语言.
     */
    fun currentLanguage(): String {
        val currLanguage = ResourceUtils.loadString(R.string.pl_current_language)
        for (lang in LanguageTable.LANGUAGES) {
            // An entry matches when its elements 1 and 2, joined with no separator, equal the
            // resource text. For example, elements "pt" and "BR" match "ptBR" and return "pt-BR",
            // while an empty element 2 returns element 1 alone.
            if (TextUtils.equals("${lang[1]}${lang[2]}", currLanguage)) {
                return if (TextUtils.isEmpty(lang[2])) lang[1] else "${lang[1]}-${lang[2]}"
            }
        }
        return Locale.ENGLISH.language
    }

    fun currentCountry(): String {
        return try {
            // The first configured locale is used; if this lookup throws, the catch rebuilds a
            // country from the language resource.
            PhoneLoginHelper.application.resources.configuration.locales[0].country
        } catch (e: Exception) {
            val currLanguage = ResourceUtils.loadString(R.string.pl_current_language)
            var locale = Locale.ENGLISH
            for (lang in LanguageTable.LANGUAGES) {
                if (TextUtils.equals("${lang[1]}${lang[2]}", currLanguage)) {
                    // Only a matching entry whose element 0 is "简体中文" gives China's country; any
                    // other match, or no match, gives the country of Locale.ENGLISH.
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
    val operator: Lazy<String> = lazy(SimOperatorProvider())
    val imei: Lazy<String> = lazy(authConfigLazy)
    val imeiMd5: Lazy<String> = lazy(cachedValueLazy)
    val channel: String = PhoneLoginHelper.params.phoneChannel
}
