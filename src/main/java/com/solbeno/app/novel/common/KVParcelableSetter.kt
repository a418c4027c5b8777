/*
 * Implements (String, Parcelable?) -> Boolean to write a nullable Parcelable under a key,
 * returning encode's result.
 */
package com.solbeno.app.novel.common

import android.os.Parcelable

class  KVParcelableSetter(private val store: KvStore) : (String, Parcelable?) -> Boolean {
    override fun invoke(key: String, value: Parcelable?): Boolean {
        return store.getStore().encode(key, value)
    }
}
