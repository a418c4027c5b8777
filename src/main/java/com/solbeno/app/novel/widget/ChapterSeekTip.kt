/*
 * Draws a rounded pill that shows a chapter name and a reading percentage. Its colors are set once
 * at construction from ReadConfig2: the background takes floatBarBgColor, and both texts take a
 * night color or panelColor. Because colors are read only in init, a theme change needs a new
 * instance.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.novel.binding.ItemNameProgressBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2

class ChapterSeekTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    private val binding: ItemNameProgressBinding

    init {
        View.inflate(context, R.layout.view_chapter_seek_tip, this)
        binding = ItemNameProgressBinding.bind(
            this
        )

        val shapeModel =
            ShapeAppearanceModel.builder().setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(ViewUtils.dpToPx(32F)).build()

        val shapeDrawable = MaterialShapeDrawable(
            shapeModel
        )
        val config = ReadConfig2

        shapeDrawable.setTint(config.floatBarBgColor)
        shapeDrawable.paintStyle = Paint.Style.FILL
        binding.root.background = shapeDrawable

        val textPrimaryColor =
            if (config.isCurrentThemeNight) {
                ViewUtils.getCompatColor(R.color.text_night)
            } else config.panelColor
        binding.name.setTextColor(textPrimaryColor)
        binding.progress.setTextColor(textPrimaryColor)
    }

    fun showProgress(name: String, progress: Float) {
        binding.name.text = name
        // progress is a fraction, so 0.4567 becomes 45.67 and prints as "45.7%". String.format
        // uses the default locale, so the decimal separator can differ.
        binding.progress.text = String.format("%.1f%%", progress * 100)
    }
}
