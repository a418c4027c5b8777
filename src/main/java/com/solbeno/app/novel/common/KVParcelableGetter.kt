package com.solbeno.app.novel.common

import android.os.Parcelable

class KVParcelableGetter(
    private val store: KvStore
) : (String) -> Parcelable? {
    override fun invoke(key: String): Parcelable? {
        return store.getStore().decodeParcelable(key, Parcelable::class.java)
    }
}
