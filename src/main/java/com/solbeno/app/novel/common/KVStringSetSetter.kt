/*
 * Implements (String, Set<String>?) -> Boolean to write a nullable string set under a key,
 * returning encode's result.
 */
package com.solbeno.app.novel.common

internal class KVStringSetSetter(
    private val store: KvStore
) : (String, Set<String>?) -> Boolean {
    override fun invoke(key: String, value: Set<String>?): Boolean {
        return store.getStore().encode(key, value)
    }
}
