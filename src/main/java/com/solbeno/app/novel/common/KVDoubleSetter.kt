/*
 * Implements (String, Double) -> Boolean to write a Double under a key, returning encode's result.
 */
package com.solbeno.app.novel.common

internal class KVDoubleSetter(
    private val store: KvStore
) : (String, Double) -> Boolean {
    override fun invoke(key: String, value: Double): Boolean {
        return store.getStore().encode(key, value)
    }
}
