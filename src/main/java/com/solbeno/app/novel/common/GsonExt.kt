/*
 * Shared Gson setup and a helper that turns a map into a JSON request body for OkHttp. The
 * top-level gson is built once, on first use. It has custom adapters for primitive int, double,
 * float, boolean and long, plus BigDecimal and String.
 */
package com.solbeno.app.novel.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.pay.net.gson.BigDecimalTypeAdapter
import com.tools.pay.net.gson.BooleanTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import com.tools.pay.net.gson.StringTypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.BigDecimal

val gson: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        .registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        .registerTypeAdapter(String::class.java, StringTypeAdapter())
        .create()
}

fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    // Serializes with a new plain Gson rather than the configured instance above, so the custom
    // adapters do not apply to request bodies.
    val gson = Gson()
    val json = gson.toJson(this)
    val mediaType = "application/json; charset=utf-8".toMediaType()

    return json.toRequestBody(mediaType)
}
