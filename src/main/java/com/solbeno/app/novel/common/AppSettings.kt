/*
 * Keeps app-wide persisted settings as delegated properties backed by the default MMKV instance,
 * and passes itself as the store to KvStore.KvStoreUtils for clearing and for saving or loading
 * string lists.
 */
package com.solbeno.app.novel.common

import com.tencent.mmkv.MMKV

object AppSettings: KvStore {
    /**
     * The store is looked up on every call, and the !! throws if MMKV returns null.
     */
    override fun getStore(): MMKV = MMKV.defaultMMKV(2, null)!!

    private val privacyAcceptedProp = boolPref()
    var isPrivacyAccepted: Boolean by privacyAcceptedProp

    private val shelfSortTypeIndexProp = intPref(null, BookShelfConfig.defaultSortIndex())
    var shelfSortTypeIndex: Int by shelfSortTypeIndexProp

    fun clearAll3() {
        KvStore.KvStoreUtils.clearAll2(this)
    }

    fun saveStringList(key: String, list: List<String>) {
        KvStore.KvStoreUtils.saveStringList(this, key, list)
    }

    fun loadStringList(key: String): List<String> {
        return KvStore.KvStoreUtils.loadStringList(this, key)
    }
}
