/*
 * Locked-chapter page for the reader, inflated from view_book_lock and themed on construction.
 * applyTheme tints the button, tip and lock icon and paints a fading background, all from
 * ReadConfig2. As a ClickTarget it reports a tap box level with its button; measureAndLayout must
 * size it to ChapterProvider's page size first, since that box uses the measured width and the
 * button's laid-out top.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.novel.binding.LockButtonBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.page.ClickTarget
import com.solbeno.app.novel.read.provider.ChapterProvider

class BookLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs), ClickTarget{

    private val binding: LockButtonBinding

    init {
        View.inflate(context, R.layout.view_book_lock, this)
        binding = LockButtonBinding.bind(this)
        applyTheme()
    }

    override fun applyTheme() {
        binding.btn.backgroundTintList = ColorStateList.valueOf(ReadConfig2.panelAccentColor)
        binding.tip.setTextColor(ReadConfig2.textColor)

        // lockColors holds two comma-separated colors, the first for the lock's background tint
        // and the second for its icon filter. runCatching swallows a bad color string or a missing
        // second entry; if only the second fails, the background tint has already been applied.
        runCatching {
            val colors = ReadConfig2.lockColors.split(",")
            val textColor = Color.parseColor(colors[0])
            binding.lock.backgroundTintList = ColorStateList.valueOf(textColor)
            val tintColor = Color.parseColor(colors[1])
            binding.lock.setColorFilter(tintColor)
        }

        // Stops at 0, 1/3, 2/3 and 1 make the top third fade from transparent into the page
        // background, with solid background below.
        val drawable = GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable.colors = intArrayOf(
            Color.TRANSPARENT,
            ReadConfig2.readBgColor,
            ReadConfig2.readBgColor,
            ReadConfig2.readBgColor
        )
        background = drawable
    }


    override fun getClickRectF(): RectF {
        // The left edge is centred on this view rather than taken from btn; only the top comes
        // from btn, in its parent's coordinates, and the box is a fixed 170×50dp.
        val left: Float = (measuredWidth - ViewUtils.dpToPx(170f)) / 2f
        val top: Float = binding.btn.top.toFloat()
        return RectF(
            left,
            top,
            left + ViewUtils.dpToPx(170f),
            top + ViewUtils.dpToPx(50f)
        )
    }

    /**
     * Same exact-size measure and layout at 0,0 as the error page; btn.top and measuredWidth hold
     * real values only after it.
     */
    fun measureAndLayout() {
        val viewWidth = ChapterProvider.viewWidth()
        val viewHeight = ChapterProvider.viewHeight()
        val widthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
        measure(widthSpec, heightSpec)
        layout(0, 0, viewWidth, viewHeight)
    }

    override fun getBusinessType(): Int {
        return 2
    }
}
