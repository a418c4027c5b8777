/*
 * Holds the user's coin balance. withGoldCoin returns an updated copy and leaves this one
 * unchanged.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("goldCoin")
    val goldCoin: Long = 0,
) {
    fun withGoldCoin(goldCoin: Long): User {
        return copy(goldCoin = goldCoin)
    }
}
