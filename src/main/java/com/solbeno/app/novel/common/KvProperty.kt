/*
 * A property delegate that reads and writes its value through supplied decode and encode
 * functions, keyed by the given key or, when that is null, by the property's name.
 */
package com.solbeno.app.novel.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KvProperty<V>(
    private val key: String?,
    private val decode: (String) -> V,
    private val encode: (String, V) -> Boolean
) :
    ReadWriteProperty<Any, V> {

    override fun getValue(thisRef: Any, property: KProperty<*>): V = decode(key ?: property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        encode(key ?: property.name, value)
    }
}
