/*
 * Gson model of chapter unlock settings. The toString override prints the same fields as the
 * generated one, but under the name Config.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

data class UnlockConfig(
    @SerializedName("unlockAmount")
    val unlockAmount: Long = 0,
    @SerializedName("freeCount")
    private val freeCount: Int = 0,
    @SerializedName("oneDayAdUnlockCount")
    private val oneDayAdUnlockCount: Int = 0,
) {
    override fun toString(): String {
        return "Config(unlockAmount=$unlockAmount, freeCount=$freeCount, oneDayAdUnlockCount=$oneDayAdUnlockCount)"
    }
}
