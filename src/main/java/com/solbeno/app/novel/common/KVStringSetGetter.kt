/*
 * Implements (String) -> Set<String>? to read a string set by key through the store's getStore()
 * instance.
 */
package com.solbeno.app.novel.common

internal class KVStringSetGetter(
    private val store: KvStore,
    private val defaultValue: Set<String>?,
) : (String) -> Set<String>? {
    override fun invoke(key: String): Set<String>? {
        // A null defaultValue is replaced by a new empty LinkedHashSet before the call.
        return store.getStore().decodeStringSet(key, defaultValue ?: LinkedHashSet<String>())
    }
}
