package com.solbeno.app.novel.read.entities

import java.text.DecimalFormat

/**
 * 一页排好版的文字
 * @param businessType 页面上覆盖的业务视图：1 封面，2 未解锁，3 加载失败，-1 无
 */
data class TextPage(
    var index: Int = 0,
    var title: String = "",
    var chapterIndex: Int = 0,
    var chapterSize: Int = 0,
    var pageSize: Int = 0,
    var businessType: Int = -1,
    val lines: ArrayList<TextLine> = arrayListOf(),
) {

    val text: String
        get() = lines.joinToString("") { it.text }

    /** 本页第一个字在章节中的位置 */
    val chapterPosition: Int
        get() = lines.firstOrNull()?.chapterPosition ?: 0

    val charSize: Int
        get() = lines.sumOf { it.charSize }

    fun containPos(pos: Int): Boolean {
        val start = chapterPosition
        return pos >= start && pos < start + charSize.coerceAtLeast(1)
    }

    companion object {
        val percentFormat = DecimalFormat("0.0%")
    }
}
