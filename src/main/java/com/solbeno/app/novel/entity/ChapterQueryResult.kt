/*
 * Gson wrapper for a chapter query that pairs the queried book with chapter DTOs. Only book and
 * chapterUrl are readable from outside.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

class ChapterQueryResult(
    @SerializedName("bookQueryDTO")
    val book: WebBook? = null,
    @SerializedName("chapterQueryDTO")
    private val chapter: ChapterItem? = null,
    @SerializedName("chapterUrlQueryDTO")
    val chapterUrl: ChapterItem? = null,
)
