/*
 * Draws a rounded bar in a single color, revealed from the left in proportion to progress; setting
 * radius or progress redraws it at once.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.solbeno.app.novel.common.ViewUtils

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var radius = ViewUtils.dpToPx(12f)
        set(value) {
            field = value
            invalidate()
        }
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val paint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 0xffffffff.toInt()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clips to the first progress fraction of the width; progress 0.4 on a 200-pixel view
        // shows 80 pixels. The full-size round rect keeps its left corners rounded while the clip
        // cuts the right edge straight.
        canvas.clipRect(0f, 0f, progress * width, height.toFloat())
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }
}
