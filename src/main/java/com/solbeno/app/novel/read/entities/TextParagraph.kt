/*
 * Groups the TextLines of one paragraph and derives its character span in the chapter from its
 * first and last lines. Every getter throws when textLines is empty.
 */
package com.solbeno.app.novel.read.entities

data class TextParagraph(
    var num: Int,
    val textLines: ArrayList<TextLine> = arrayListOf()
) {

    /**
     * The range is inclusive, so it ends one past the last character. For example, lines at 100
     * and 140, the last holding 20 characters, give 100..160.
     */
    val range: IntRange
        get() = this.firstLine.chapterPosition..this.lastLine.chapterPosition + this.lastLine.charSize

    val startPosition: Int
        get() = firstLine.chapterPosition

    val firstLine: TextLine
        get() = textLines.first()

    val lastLine: TextLine
        get() = textLines.last()

    override fun toString(): String {
        return "TextParagraph(num=$num, textLines=$textLines)"
    }

}
