/*
 * Collapses a long text to a set number of lines ending in an ellipsis and a colored, clickable
 * expand label, and shows the full text with a collapse label when tapped. setExpandableText sets
 * the text and the line limit, then posts updateCollapsedText so that it runs once a layout
 * exists. That step builds both collapsedText and expandedText, styling each label through
 * applySpans and ExpandClickSpan. The view stays INVISIBLE until the posted step has run, so the
 * uncut text is not flashed on screen.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils

/**
 * 此类主要实现了一种全文的折叠与展开效果
 */
class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * When set, the expand label calls this instead of expanding the text in place.
     */
    private var onExpandClick: (() -> Unit)? = null
    private var expandLabel = "展开>"
    private var collapseLabel = "收起>"

    var collapsedText = SpannableStringBuilder()
    var expandedText = SpannableStringBuilder()
    
    init {
        //默认隐藏,用来占位
        visibility = View.INVISIBLE
        movementMethod = LinkMovementMethod.getInstance()
    }
    
    /**
     * With no layout yet, or with text that fits within maxLines, the view is only made visible
     * and keeps the plain text with no label.
     */
    private fun updateCollapsedText(maxLines: Int, text: String) {
        val layout = layout
        if (layout == null || layout.lineCount <= maxLines) {
            visibility = View.VISIBLE
            return
        }
        //从0开始
        var lastVisibleLineEnd = 0
        var lines = ""
        // Joins the characters of the first maxLines lines, so afterwards lines holds the text's
        // first lastVisibleLineEnd characters.
        for (i in 0 until maxLines) {
            //获取没行的结束位置
            val lineEnd = layout.getLineEnd(i)
            //行数开始位置不时lineEnd, 而是用lastVisibleLineEnd记录了行的开始位置
            val line = text.substring(lastVisibleLineEnd, lineEnd)
            lines += line
            //更新行的开始位置
            lastVisibleLineEnd = lineEnd
        }
        val end = "..." + expandLabel
        // Drops the last three visible characters to make room for the dots; a 40-character cut
        // becomes 37 characters plus "..." plus the label.
        collapsedText = SpannableStringBuilder(
            lines.removeRange(
                lastVisibleLineEnd - 3,
                lastVisibleLineEnd
            ).toString() + end
        )
        // Invoking a non-null callback returns Unit, so the run block expands in place only when
        // no callback was given.
        applySpans(collapsedText, collapsedText.length - expandLabel.length, click = {
            onExpandClick?.invoke() ?: run {
                setMaxLines(Int.MAX_VALUE)
                setText(expandedText)
            }
        })
        
        expandedText = SpannableStringBuilder(text + collapseLabel)
        // The collapse label switches back to collapsedText without touching the line limit, so
        // the earlier setMaxLines(Int.MAX_VALUE) stays in effect.
        applySpans(expandedText, expandedText.length - collapseLabel.length, R.drawable.arrow_orange_up, click = {
            setText(collapsedText)
        })
        setText(collapsedText)
        
        visibility = View.VISIBLE
    }
    
    /**
     * Styles the range from startIndex to the end as the label, and the arrow image replaces the
     * label's last character.
     */
    private fun applySpans(
        span: SpannableStringBuilder,
        startIndex: Int,
        arrow: Int = R.drawable.arrow_orange,
        click: () -> Unit
    ) {
        span.apply {
            val endIndex = length
            setSpan(
                ForegroundColorSpan(ViewUtils.getCompatColor(R.color.colorPrimary)),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                SizeColorSpan(
                    12,
                    ViewUtils.getCompatColor(R.color.colorPrimary)
                ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            //三角形
            setSpan(
                ArrowImageSpan(
                    context, arrow, 2
                ), length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                ExpandClickSpan(click), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Keeps the label in the primary color with no underline and runs the given action on tap; the
     * LinkMovementMethod set in init routes taps to it.
     */
    class ExpandClickSpan(private val click: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            click.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ViewUtils.getCompatColor(R.color.colorPrimary)
            ds.isUnderlineText = false
        }
    }
    
    /**
     * Sets the text and collapses it to the given number of lines.
     * This method will automatically add a expand or collapse span if necessary.
     *
     * @param expandClick invoked by the expand span instead of expanding the text.
     */
    fun setExpandableText(
        text: String,
        maxLines: Int,
        expandClick: (() -> Unit)? = null
    ) {
        onExpandClick = expandClick
        setMaxLines(maxLines)
        setText(text)
        post {
            updateCollapsedText(maxLines, text)
        }
    }
}
