package com.solbeno.app.novel.read.provider

import android.content.res.Resources
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.entities.ChapterText
import com.solbeno.app.novel.read.entities.TextChapter
import com.solbeno.app.novel.read.entities.TextLine
import com.solbeno.app.novel.read.entities.TextPage
import java.io.File

/**
 * 按阅读配置把章节文字排成页
 */
object ChapterProvider {

    private val metrics get() = Resources.getSystem().displayMetrics

    private var viewWidth = metrics.widthPixels
    private var viewHeight = metrics.heightPixels
    var insetTop = 0
        private set
    private var insetBottom = 0

    var paddingLeft = 0
        private set
    var paddingTop = 0
        private set
    var visibleWidth = 0
        private set
    var visibleHeight = 0
        private set

    val contentPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var lineSpacing = 1.5f
    private var paragraphSpacing = 0f

    init {
        upStyle()
    }

    fun viewWidth(): Int = viewWidth

    fun viewHeight(): Int = viewHeight

    private fun dp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), metrics).toInt()

    /** 阅读控件大小变化，返回是否需要重新排版 */
    fun upViewSize(width: Int, height: Int): Boolean {
        if (width <= 0 || height <= 0 || (width == viewWidth && height == viewHeight)) return false
        viewWidth = width
        viewHeight = height
        upLayout()
        return true
    }

    /** 状态栏、导航栏高度变化，返回是否需要重新排版 */
    fun upInsets(top: Int, bottom: Int): Boolean {
        if (top == insetTop && bottom == insetBottom) return false
        insetTop = top
        insetBottom = bottom
        upLayout()
        return true
    }

    /** 字号、字体、间距变化 */
    fun upStyle() {
        val typeface = ReadConfig2.textFont?.takeIf { it.isNotEmpty() && File(it).exists() }
            ?.let { runCatching { Typeface.createFromFile(it) }.getOrNull() } ?: Typeface.DEFAULT
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ReadConfig2.textSize.toFloat(), metrics)
        contentPaint.typeface = typeface
        contentPaint.textSize = textSize
        contentPaint.letterSpacing = ReadConfig2.letterSpacing
        titlePaint.typeface = Typeface.create(typeface, Typeface.BOLD)
        titlePaint.textSize = textSize + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ReadConfig2.titleSize.toFloat(), metrics)
        titlePaint.letterSpacing = ReadConfig2.letterSpacing
        lineSpacing = ReadConfig2.lineSpacingExtra / 100f
        paragraphSpacing = textSize * ReadConfig2.paragraphSpacing / 10f
        upColor()
        upLayout()
    }

    fun upColor() {
        contentPaint.color = ReadConfig2.textColor
        titlePaint.color = ReadConfig2.textColor
    }

    private fun upLayout() {
        paddingLeft = dp(ReadConfig2.paddingLeft)
        paddingTop = dp(ReadConfig2.paddingTop) + insetTop
        visibleWidth = viewWidth - paddingLeft - dp(ReadConfig2.paddingRight)
        visibleHeight = viewHeight - paddingTop - dp(ReadConfig2.paddingBottom) - insetBottom
    }

    /**
     * 排版一个章节
     * @param businessType 2 未解锁、3 加载失败时只排标题，页面由业务视图覆盖
     */
    fun getTextChapter(
        chapter: BookChapter,
        chapterText: ChapterText?,
        chaptersSize: Int,
        businessType: Int = -1,
        listener: TextLayoutListener? = null,
    ): TextChapter {
        val pages = arrayListOf<TextPage>()
        var pos = 0
        // 第一章前是书籍封面页，占章节位置 0
        if (chapter.index == 0) {
            pages.add(TextPage(businessType = 1))
            pos = 1
        }
        var page = TextPage(businessType = businessType)
        var y = 0f
        fun layoutParagraph(text: String, paint: TextPaint, isTitle: Boolean) {
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, visibleWidth.coerceAtLeast(1))
                .setIncludePad(false).build()
            val lineHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent) * lineSpacing
            for (i in 0 until layout.lineCount) {
                if (y + lineHeight > visibleHeight && page.lines.isNotEmpty()) {
                    pages.add(page)
                    page = TextPage(businessType = businessType)
                    y = 0f
                }
                val start = layout.getLineStart(i)
                val end = layout.getLineEnd(i)
                val lineText = text.substring(start, end).trimEnd('\n') + if (i == layout.lineCount - 1) "\n" else ""
                page.lines.add(TextLine(lineText, pos + start, y, y - paint.fontMetrics.ascent, y + lineHeight, isTitle))
                y += lineHeight
            }
            pos += text.length + 1
            y += paragraphSpacing
        }
        layoutParagraph(chapter.title, titlePaint, true)
        y += paragraphSpacing
        if (businessType == -1) {
            chapterText?.textList?.forEach { layoutParagraph(it, contentPaint, false) }
        }
        pages.add(page)
        pages.forEachIndexed { index, textPage ->
            textPage.index = index
            textPage.title = chapter.title
            textPage.chapterIndex = chapter.index
            textPage.chapterSize = chaptersSize
            textPage.pageSize = pages.size
            listener?.onLayoutPageCompleted(index, textPage)
        }
        listener?.onLayoutCompleted()
        return TextChapter(chapter, chapter.index, chapter.title, pages, chaptersSize, businessType == -1)
    }
}
