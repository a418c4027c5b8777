package com.solbeno.app.novel.read.entities

/**
 * 页面中的一行文字，位置相对页面内容区
 */
data class TextLine(
    val text: String,
    val chapterPosition: Int,
    val lineTop: Float,
    val lineBase: Float,
    val lineBottom: Float,
    val isTitle: Boolean = false,
) {
    val charSize: Int
        get() = text.length
}
