/*
 * Builds typed preference delegates on a KvStore: each function wraps a key and two lambdas in a
 * KvProperty, one reading through getStore() with a fallback value, the other writing through
 * encode. The key, which may be null, goes to KvProperty unchanged.
 */
package com.solbeno.app.novel.common

/**
 * A null defaultValue becomes false here, and 0, 0f or 0L in the numeric variants below.
 */
fun KvStore.boolPref(key: String? = null, defaultValue: Boolean? = null): KvProperty<Boolean> =
    KvProperty(key, { k: String -> getStore().decodeBool(k, defaultValue ?: false) }, { k: String, value: Boolean -> getStore().encode(k, value) })

fun KvStore.intPref(key: String? = null, defaultValue: Int? = null): KvProperty<Int> =
    KvProperty(key, { k: String -> getStore().decodeInt(k, defaultValue ?: 0) }, { k: String, value: Int -> getStore().encode(k, value) })

fun KvStore.floatPref(key: String? =null, defaultValue: Float? = null): KvProperty<Float> =
    KvProperty(key, { k: String -> getStore().decodeFloat(k, defaultValue ?: 0f) }, { k: String, value: Float -> getStore().encode(k, value) })

fun KvStore.longPref(key: String? =null, defaultValue: Long? = null): KvProperty<Long> =
    KvProperty(key, { k: String -> getStore().decodeLong(k, defaultValue ?: 0L) }, { k: String, value: Long -> getStore().encode(k, value) })

/**
 * The property type is nullable and writes accept null, but reads pass "" as the fallback when
 * defaultValue is null.
 */
fun KvStore.stringPref(key: String?= null, defaultValue:String? = null): KvProperty<String?> =
    KvProperty(key, { k: String -> getStore().decodeString(k, defaultValue ?: "") }, { k: String, value: String? -> getStore().encode(k, value) })
