/*
 * Holds a chapter content URL that Gson reads from the url key.
 */
package com.solbeno.app.novel.entity

import com.google.gson.annotations.SerializedName

data class ChapterContent(
    @SerializedName("url")
    val url: String = "",
)
