/*
 * Implements (String) -> Double to read a Double by key through the store's getStore() instance.
 */
package com.solbeno.app.novel.common

internal class KVDoubleGetter(
    private val store: KvStore,
    private val defaultValue: Double?,
) : (String) -> Double {
    override fun invoke(key: String): Double {
        // A null defaultValue is replaced by 0.0 before the call.
        return store.getStore().decodeDouble(key, defaultValue ?: 0.0)
    }
}
