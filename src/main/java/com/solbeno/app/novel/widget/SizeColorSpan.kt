package com.solbeno.app.novel.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.solbeno.app.novel.common.spToPx

/** Text size (sp) and colour for a span of text. */
class SizeColorSpan(private val sizeSp: Int, private val color: Int) : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSize = sizeSp.spToPx().toFloat()
    }

    override fun updateDrawState(tp: TextPaint) {
        updateMeasureState(tp)
        tp.color = color
    }
}
