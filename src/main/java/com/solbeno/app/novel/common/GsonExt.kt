package com.solbeno.app.novel.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.app.net.gson.BooleanTypeAdapter
import com.tools.app.net.gson.DoubleTypeAdapter
import com.tools.app.net.gson.FloatTypeAdapter
import com.tools.app.net.gson.IntTypeAdapter
import com.tools.app.net.gson.LongTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import java.math.BigDecimal

fun getGson(): Gson {
    return gson.value
}

@Suppress("ObjectPropertyName")
private val gson = lazy {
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
