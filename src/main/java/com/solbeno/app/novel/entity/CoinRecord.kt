/*
 * Gson model of one coin entry for a book chapter, with its time, type and amount. The private ids
 * and isRefund still count in the generated equals and toString.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

data class CoinRecord(
    @SerializedName("bookId")
    private val bookId: String = "",
    @SerializedName("bookName")
    val bookName: String = "",
    @SerializedName("chapterId")
    private val chapterId: String = "",
    @SerializedName("chapterName")
    val chapterName: String = "",
    @SerializedName("createTime")
    val createTime: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("coinNum")
    val coinNum: Long = 0,
    @SerializedName("isRefund")
    private val isRefund: Int = 0,
)
