/*
 * Lets any object that can supply an MMKV instance use shared helpers that clear the store and
 * persist string lists. A list is flattened with a Parcel into a byte array and saved under the
 * key. It is read back by unmarshalling those bytes into a fresh Parcel.
 */
package com.solbeno.app.novel.common

import android.os.Parcel
import com.tencent.mmkv.MMKV

interface KvStore {
    fun getStore(): MMKV

    object KvStoreUtils {
        @JvmStatic
        fun clearAll2(kvStore: KvStore) = kvStore.getStore().clearAll()

        @JvmStatic
        fun saveStringList(kvStore: KvStore, key: String, list: List<String>) {
            // Any exception is swallowed, so the caller gets no signal when a save fails.
            kotlin.runCatching {
                val parcel = Parcel.obtain()
                parcel.writeStringList(list)
                val byteArray = parcel.marshall()
                parcel.recycle()
                kvStore.getStore().encode(key, byteArray)
            }
        }

        @JvmStatic
        fun loadStringList(kvStore: KvStore, key: String): List<String> {
            val stringList = mutableListOf<String>()
            kotlin.runCatching {
                // A missing key skips decoding, so the caller gets the empty list.
                kvStore.getStore().decodeBytes(key)?.let {
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(it, 0, it.size)
                    parcel.setDataPosition(0)  // Rewind before reading the unmarshalled data

                    parcel.readStringList(stringList)
                    parcel.recycle()
                }
            }
            return stringList
        }
    }
}
