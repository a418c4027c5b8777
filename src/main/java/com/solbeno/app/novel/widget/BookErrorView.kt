/*
 * Error page for the reader, inflated from view_book_error and themed from ReadConfig2 as soon as
 * it is built. As a ClickTarget it reports a tap box for its button, which relies on
 * measureAndLayout having sized it to ChapterProvider's page size.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.novel.binding.ViewBookErrorBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.page.ClickTarget
import com.solbeno.app.novel.read.provider.ChapterProvider

class BookErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs), ClickTarget {

    private val binding: ViewBookErrorBinding

    init {
        View.inflate(context, R.layout.view_book_error, this)
        binding = ViewBookErrorBinding.bind(this)
        applyTheme()
    }

    override fun applyTheme() {
        binding.button.setBackgroundColor(ReadConfig2.panelAccentColor)
        binding.tips.setTextColor(ReadConfig2.textColor)
    }


    override fun getClickRectF(): RectF {
        // Centres a 170×50dp box horizontally; top works out to half the height, since (h −
        // 100dp)/2 + 50dp = h/2. Example: measuredHeight 2000 gives top 1000.
        val left: Float = (measuredWidth - ViewUtils.dpToPx(170f)) / 2f
        val top: Float =
            (measuredHeight - ViewUtils.dpToPx(50f) - ViewUtils.dpToPx(50f)) / 2f + ViewUtils.dpToPx(50f)
        return RectF(
            left,
            top,
            left + ViewUtils.dpToPx(170f),
            top + ViewUtils.dpToPx(50f)
        )
    }

    /**
     * Measures with EXACTLY specs and lays out at 0,0, so getClickRectF has real measured sizes
     * even when no parent has laid the view out.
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
        return 3
    }


}
