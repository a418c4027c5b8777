/*
 * Implements (String, ByteArray?) -> Boolean to write a nullable byte array under a key, returning
 * encode's result.
 */
package com.solbeno.app.novel.common

internal class KVBytesSetter(
    private val store: KvStore
) : (String, ByteArray?) -> Boolean {
    override fun invoke(key: String, value: ByteArray?): Boolean {
        return store.getStore().encode(key, value)
    }
}
