package com.solbeno.app.novel.read.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.TextLine
import com.solbeno.app.novel.read.entities.TextPage
import com.solbeno.app.novel.read.entities.TextPos
import com.solbeno.app.novel.read.page.delegate.PageDelegate
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.read.provider.TextPageFactory

/**
 * 绘制一页文字，处理选中文字与划线
 */
class ContentTextView(context: Context) : View(context) {

    private var textPage: TextPage? = null
    private val selectStart = TextPos(0, -1, -1)
    private val selectEnd = TextPos(0, -1, -1)
    private val selectPaint = Paint()
    private val underlinePaint = Paint().apply { strokeWidth = 3f }

    private val callBack: CallBack
        get() = context as CallBack

    fun setContent(page: TextPage?) {
        textPage = page
        invalidate()
    }

    val isTextSelected: Boolean
        get() = selectStart.isSelected()

    /** 选中的文字 */
    val selectedText: String
        get() {
            val lines = textPage?.lines ?: return ""
            if (!isTextSelected) return ""
            val sb = StringBuilder()
            for (i in selectStart.lineIndex..selectEnd.lineIndex) {
                val text = lines[i].text
                val from = if (i == selectStart.lineIndex) selectStart.columnIndex else 0
                val to = if (i == selectEnd.lineIndex) selectEnd.columnIndex + 1 else text.length
                sb.append(text, from.coerceAtMost(text.length), to.coerceAtMost(text.length))
            }
            return sb.toString()
        }

    /** 选中文字在章节中的起点 */
    val selectedPosition: Int
        get() = textPage?.lines?.getOrNull(selectStart.lineIndex)?.let { it.chapterPosition + selectStart.columnIndex } ?: 0

    override fun onDraw(canvas: Canvas) {
        val page = textPage ?: return
        val left = ChapterProvider.paddingLeft.toFloat()
        val top = ChapterProvider.paddingTop.toFloat()
        selectPaint.color = ReadConfig2.selectColorTranslucent
        underlinePaint.color = ReadConfig2.selectColor
        val underlines = ReadBook.curTextChapter?.takeIf { it.position == page.chapterIndex }?.underlines.orEmpty()
        page.lines.forEachIndexed { index, line ->
            val paint = if (line.isTitle) ChapterProvider.titlePaint else ChapterProvider.contentPaint
            if (isTextSelected && index in selectStart.lineIndex..selectEnd.lineIndex) {
                val from = if (index == selectStart.lineIndex) selectStart.columnIndex else 0
                val to = if (index == selectEnd.lineIndex) selectEnd.columnIndex + 1 else line.charSize
                canvas.drawRect(left + charX(line, from), top + line.lineTop, left + charX(line, to), top + line.lineBottom, selectPaint)
            }
            underlines.forEach { mark ->
                val from = (mark.chapterPos - line.chapterPosition).coerceAtLeast(0)
                val to = (mark.chapterPos + mark.content.length - line.chapterPosition).coerceAtMost(line.charSize)
                if (from < to) {
                    val y = top + line.lineBase + paint.descent()
                    canvas.drawLine(left + charX(line, from), y, left + charX(line, to), y, underlinePaint)
                }
            }
            canvas.drawText(line.text.trimEnd('\n'), left, top + line.lineBase, paint)
        }
    }

    private fun charX(line: TextLine, column: Int): Float {
        val paint = if (line.isTitle) ChapterProvider.titlePaint else ChapterProvider.contentPaint
        return paint.measureText(line.text, 0, column.coerceIn(0, line.charSize))
    }

    /** 坐标处的行与列 */
    private fun posAt(x: Float, y: Float): Pair<Int, Int>? {
        val lines = textPage?.lines ?: return null
        val ly = y - ChapterProvider.paddingTop
        val lineIndex = lines.indexOfFirst { ly >= it.lineTop && ly < it.lineBottom }
        if (lineIndex < 0) return null
        val line = lines[lineIndex]
        val lx = x - ChapterProvider.paddingLeft
        var column = line.charSize - 1
        for (i in 0 until line.charSize) {
            if (charX(line, i + 1) > lx) {
                column = i
                break
            }
        }
        return lineIndex to column.coerceAtLeast(0)
    }

    /** 长按选中一个字 */
    fun selectText(x: Float, y: Float): Boolean {
        val (line, column) = posAt(x, y) ?: return false
        selectStart.upData(0, line, column)
        selectEnd.upData(0, line, column)
        upSelection()
        return true
    }

    var reverseStartCursor = false
        private set
    var reverseEndCursor = false
        private set

    fun selectStartMove(x: Float, y: Float) {
        val (line, column) = posAt(x, y - screenTop()) ?: return
        if (selectEnd.compare(0, line, column) < 0) {
            reverseStartCursor = true
            selectStart.upData(selectEnd)
            selectEnd.upData(0, line, column)
        } else {
            selectStart.upData(0, line, column)
        }
        upSelection()
    }

    fun selectEndMove(x: Float, y: Float) {
        val (line, column) = posAt(x, y - screenTop()) ?: return
        if (selectStart.compare(0, line, column) > 0) {
            reverseEndCursor = true
            selectEnd.upData(selectStart)
            selectStart.upData(0, line, column)
        } else {
            selectEnd.upData(0, line, column)
        }
        upSelection()
    }

    private fun screenTop(): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1]
    }

    fun finishSelect() {
        reverseStartCursor = false
        reverseEndCursor = false
    }

    fun cancelSelect() {
        selectStart.reset()
        selectEnd.reset()
        finishSelect()
        invalidate()
    }

    private fun upSelection() {
        val lines = textPage?.lines ?: return
        val startLine = lines[selectStart.lineIndex]
        val endLine = lines[selectEnd.lineIndex]
        val insetTop = ChapterProvider.insetTop
        callBack.showCursorLeft(
            ChapterProvider.paddingLeft + charX(startLine, selectStart.columnIndex),
            ChapterProvider.paddingTop + startLine.lineBottom,
            ChapterProvider.paddingTop + startLine.lineBottom - insetTop
        )
        callBack.showCursorRight(
            ChapterProvider.paddingLeft + charX(endLine, selectEnd.columnIndex + 1),
            ChapterProvider.paddingTop + endLine.lineBottom,
            ChapterProvider.paddingTop + endLine.lineBottom - insetTop
        )
        invalidate()
    }

    /** 点到划线时交给回调 */
    fun clickUnderline(x: Float, y: Float): Boolean {
        val page = textPage ?: return false
        val (lineIndex, column) = posAt(x, y) ?: return false
        val pos = page.lines[lineIndex].chapterPosition + column
        val mark = ReadBook.curTextChapter?.underlines?.find { pos in it.contentRange } ?: return false
        callBack.onUnderlineClick(mark.id, x, y)
        return true
    }

    interface CallBack {
        fun showCursorLeft(x: Float, y: Float, top: Float)
        fun showCursorRight(x: Float, y: Float, top: Float)
        fun showTextActionMenu()
        fun onUnderlineClick(bookmarkId: String, x: Float, y: Float)
        fun onImageTap(x: Float, y: Float, src: String)
        fun getPageFactory(): TextPageFactory
        fun getPageDelegate(): PageDelegate?
        fun isPageTurning(): Boolean
    }
}
