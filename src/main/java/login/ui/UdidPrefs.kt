/*
 * Persists the device UDID in private shared preferences under a fixed key. The preferences are
 * opened when an instance is created, so PhoneLoginHelper.application must already be set.
 */
package login.ui

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

abstract class UdidPrefs {
    val preferences = openPreferences()

    /**
     * apply() writes asynchronously, and a later save replaces the earlier value.
     */
    fun saveUdid(udid: String) = preferences.edit().putString(KEY_UDID, udid).apply()

    companion object {
        fun openPreferences(): SharedPreferences =
            PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid",
                                                              Context.MODE_PRIVATE)

        private const val KEY_UDID = "key_udid"
    }
}
