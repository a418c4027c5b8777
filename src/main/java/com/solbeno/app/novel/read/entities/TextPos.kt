/*
 * Holds a mutable text position made of a page offset, a line index and a column index. upData
 * copies new values into the same instance so it can be reused, and reset returns it to an
 * unselected state. The two compare overloads order positions by page, then line, then column.
 */
package com.solbeno.app.novel.read.entities

import androidx.annotation.Keep

@Keep
data class TextPos(
    var relativePagePos: Int,
    var lineIndex: Int,
    var columnIndex: Int
) {

    /**
     * True only when both indexes are non-negative. Because reset sets them to -1, a reset
     * position reads as unselected even though relativePagePos is 0.
     */
    fun isSelected(): Boolean {
        return lineIndex >= 0 && columnIndex >= 0
    }

    fun upData(relativePos: Int, lineIndex: Int, charIndex: Int) {
        relativePagePos = relativePos
        this.lineIndex = lineIndex
        columnIndex = charIndex
    }

    fun upData(pos: TextPos) {
        relativePagePos = pos.relativePagePos
        lineIndex = pos.lineIndex
        columnIndex = pos.columnIndex
    }

    fun reset() {
        relativePagePos = 0
        lineIndex = -1
        columnIndex = -1
    }

    /**
     * The sign gives the order and the size gives the field that first differed: ±3 for page, ±2
     * for line, ±1 for column. For example, equal page and line with columns 4 and 7 gives -1.
     */
    fun compare(pos: TextPos): Int {
        return when {
            relativePagePos < pos.relativePagePos ->  { -3 }
            relativePagePos > pos.relativePagePos ->  { 3 }
            lineIndex < pos.lineIndex -> -2
            lineIndex > pos.lineIndex -> 2
            columnIndex < pos.columnIndex -> -1
            columnIndex > pos.columnIndex -> 1
            else -> 0
        }
    }

    /**
     * Uses the same ordering as the other compare but takes bare values, so the caller needs no
     * TextPos.
     */
    fun compare(relativePos: Int, lineIndex: Int, charIndex: Int): Int {
        return when {
            relativePagePos < relativePos ->  { -3 }
            relativePagePos > relativePos ->  { 3 }
            this.lineIndex < lineIndex -> -2
            this.lineIndex > lineIndex -> 2
            columnIndex < charIndex -> -1
            columnIndex > charIndex -> 1
            else -> 0
        }
    }

}
