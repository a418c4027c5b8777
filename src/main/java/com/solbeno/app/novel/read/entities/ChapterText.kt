/*
 * Pairs a chapter's optional raw content with its list of text lines, with value equality over
 * both fields. toString joins the lines with newlines and ignores content.
 */
package com.solbeno.app.novel.read.entities

class ChapterText(content: String?, textList: List<String>) {

    val content: String? = content
    val textList: List<String> = textList

    override fun toString(): String {
        return textList.joinToString("\n")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChapterText) return false

        if (content != other.content) return false
        if (textList != other.textList) return false

        return true
    }

    /**
     * Null content hashes as 0, which keeps this consistent with equals treating two null contents
     * as equal.
     */
    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + textList.hashCode()
        return result
    }
}
