package com.solbeno.app.novel.common

internal class KVDoubleClosure2(
    private val store: KvStore
) : (String, Double) -> Boolean {
    override fun invoke(key: String, value: Double): Boolean {
        return store.getStore().encode(key, value)
    }
}
