/*
 * Draws a row of colored, rounded dots that bounce up and down in a staggered wave as a loading
 * indicator. One ValueAnimator per color feeds updateDot, which writes edge offsets into the
 * matching Dot, and onDraw turns those offsets into rectangles around the vertical center.
 * dotColors, dots and animators are kept at the same length, which startAnimations relies on when
 * it indexes dots. The animating flag records whether the wave should run, so attach, resize and
 * visibility changes can restart it.
 */
package com.solbeno.app.novel.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.roundToInt

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint().apply { isAntiAlias = true }
    /**
     * Starts true, so the wave runs on attach until stopAnimations clears it, or until a
     * visibility other than VISIBLE is set.
     */
    private var animating = true

    private val dotColors = mutableListOf(0xfff4ba40.toInt(), 0xff5ecdd5.toInt(), 0xffea4025.toInt(), 0xff4327f2.toInt())
    private val dots = mutableListOf(Dot(), Dot(), Dot(), Dot())
    var dotSize = 36f
        set(value) {
            field = value
            invalidate()
        }

    var gap = 15f
        set(value) {
            field = value
            invalidate()
        }
    private val animators = mutableListOf<ValueAnimator>()

    init {
        createAnimators()
    }

    /**
     * For dotSize 36 and a value of -9, top is -9 and bottom is -18, so onDraw places the edges at
     * 9 and -36: the dot rises and stretches to 45 pixels.
     */
    private fun updateDot(dot: Dot, animator: ValueAnimator) {
        val value: Float = animator.animatedValue as Float
        // the edge facing the direction of motion moves twice as far, stretching the dot
        dot.top = (if (value < 0) value else value * 2)
        dot.bottom = (if (value > 0) value else value * 2)
        invalidate()
    }

    /**
     * Cancels and drops the old animators first. It then builds one per color that swings between
     * -dotSize/2 and dotSize/2 and back to rest over one second, repeating forever. They have no
     * listeners until startAnimations adds them.
     */
    private fun createAnimators() {
        animators.forEach { it.cancel(); it.removeAllUpdateListeners() }
        animators.clear()
        dotColors.forEach { _ ->
            animators.add(ValueAnimator.ofFloat(0f, -dotSize / 2, dotSize / 2, -dotSize / 2, dotSize / 2, 0f).apply {
                duration = 1000L
                repeatCount = ValueAnimator.INFINITE
            })
        }
    }

    /**
     * Listeners are cleared before new ones are added, so repeated calls never stack updates. Each
     * dot starts 50 ms after the previous one, which makes the wave.
     */
    fun startAnimations() {
        animating = true
        animators.forEachIndexed { i, animator ->
            val dot = dots[i]
            animator.cancel()
            animator.removeAllUpdateListeners()
            animator.addUpdateListener {
                updateDot(dot, it)
            }
            animator.startDelay = i * 50L
            animator.start()
        }
    }

    /**
     * Resets every dot to rest, so the still frame shows a flat row.
     */
    fun stopAnimations() {
        animating = false
        animators.forEach { it.cancel() }
        dots.forEach { it.reset() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val start = paddingLeft
        // Moves the origin to the left padding and the vertical center of the content area, so dot
        // offsets are measured from the row's middle.
        canvas.translate(start.toFloat(), paddingTop + (height - paddingTop - paddingBottom) / 2f)
        dotColors.forEachIndexed { i, color ->
            paint.color = color
            val left = i * (gap + dotSize)
            val top = dotSize / 2 + dots[i].top
            val right = left + dotSize
            val bottom = -dotSize / 2 + dots[i].bottom
            val radius = dotSize / 2
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Wraps the content: with the default sizes, 4 dots need 4 × 36 + 3 × 15 = 189 pixels
            // plus padding, and the height of three dots leaves room for the bounce.
            widthSize = ((dotSize * dotColors.size + gap * (dotColors.size - 1) + paddingLeft + paddingRight).roundToInt())
        }
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightSize = ((dotSize * 3 + paddingTop + paddingBottom).roundToInt())
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val dotMaxMove = dotSize / 2
        // Rebuilds the keyframes from the current dotSize, which may have changed since init built
        // them.
        animators.forEach {
            it.setFloatValues(
                0f, -dotMaxMove, dotMaxMove, -dotSize / 2, dotSize / 2, 0f
            )
        }
        if (animating) startAnimations()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) startAnimations()
    }

    override fun onDetachedFromWindow() {
        // Leaves the animating flag set, so onAttachedToWindow restarts the wave.
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    /**
     * Any visibility other than VISIBLE, INVISIBLE included, stops the wave and flattens the dots.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            VISIBLE -> startAnimations()
            else -> stopAnimations()
        }
    }

    /**
     * Replaces the colors and rebuilds one Dot and one animator per color, so all three lists keep
     * the same length.
     */
    fun setDotColors(colors: List<Int>) {
        dotColors.clear()
        dotColors.addAll(colors)
        dots.clear()
        dotColors.forEach { _ ->
            dots.add(Dot())
        }
        createAnimators()
        if (animating && isAttachedToWindow) startAnimations()
        invalidate()
    }

    inner class Dot {
        var top = 0f
        var bottom = 0f

        fun reset() {
            top = 0f
            bottom = 0f
        }
    }
}
