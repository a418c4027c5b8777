/*
 * Reads a Parcelable of class type by key, passing no default value to the store.
 */
package com.solbeno.app.novel.common

import android.os.Parcelable

class KVParcelableGetter<T : Parcelable>(
    private val store: KvStore,
    private val type: Class<T>
) : (String) -> T? {
    override fun invoke(key: String): T? {
        return store.getStore().decodeParcelable(key, type)
    }
}
