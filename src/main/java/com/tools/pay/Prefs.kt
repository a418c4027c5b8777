/*
 * Exposes stored settings as delegated properties on one private SharedPreferences file. Each
 * property read looks up its key, and each write goes through apply(), which stores the value
 * asynchronously. The file is opened lazily through PaySdk.context, so that context must be set
 * before any property is first read or written.
 */
package com.tools.pay

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Prefs {
    /**
     * When key is null, the property's own name becomes the storage key.
     */
    class PrefProperty<V> (
        val key: String?,
        val decode: (String) -> V,
        val encode: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {
        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            return decode(key ?: property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encode(key ?: property.name, value)
        }
    }

    fun Prefs.createBooleanPref(
        key: String? = null,
        default: Boolean? = null
    ) = PrefProperty<Boolean>(key,
        { k -> getSharedPrefs().getBoolean(k, default ?: false) },
        { k, v -> getSharedPrefs().edit().putBoolean(k, v).apply() }
    )

    private fun Prefs.createStringPref(key: String? = null, defaultValue: String? = null) =
        PrefProperty<String?>(key,
        { k -> getSharedPrefs().getString(k, defaultValue ?: "") },
        { k, v -> getSharedPrefs().edit().putString(k, v).apply() }
    )

    var isFirstOpen by createBooleanPref("k_isfstop", true)

    var isVip by createBooleanPref("k_isvpi")

    var hasRegister by createBooleanPref("k_hasregis")

    var isLogin by createBooleanPref("k_islgin")

    var pushDeviceToken by createStringPref("k_pualdtk")

    var notificationSwitch by createBooleanPref("k_notienble", true)

    var deviceToken by createStringPref("k_pdtk")

    var userId by createStringPref("k_uid")

    private val prefs by lazy {PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)}

    fun getSharedPrefs() = prefs
}
