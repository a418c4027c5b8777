/*
 * Gson model of one chapter entry. toBookChapter turns unlock 0 into locked, free 1 into free, and
 * the 1-based orderNum into a 0-based index, so orderNum 1 becomes index 0.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

class ChapterItem(
    @SerializedName("chapterId")
    val chapterId: String = "",
    @SerializedName("chapterName")
    val chapterName: String? = "",
    @SerializedName("tomeId")
    private val tomeId: String? = "",
    @SerializedName("tomeName")
    private val tomeName: String? = "",
    @SerializedName("orderNum")
    val orderNum: Int = 0,
    @SerializedName("wordNum")
    private val wordNum: Long = 0,
    @SerializedName("unlock")
    val unlock: Int = 0,
    @SerializedName("free")
    val free: Int = 0,
    @SerializedName("url")
    val url: String? = "",
)
