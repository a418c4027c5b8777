/*
 * Implements (String) -> ByteArray? to read a byte array by key through the store's getStore()
 * instance.
 */
package com.solbeno.app.novel.common

internal class KVBytesGetter(
    private val store: KvStore,
    private val defaultValue: ByteArray?,
) : (String) -> ByteArray? {
    override fun invoke(key: String): ByteArray? {
        // A null defaultValue is replaced by an empty array before the call.
        return store.getStore().decodeBytes(key, defaultValue ?: ByteArray(0))
    }
}
