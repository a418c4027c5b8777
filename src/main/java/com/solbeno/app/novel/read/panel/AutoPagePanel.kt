/*
 * Offers a bottom panel for auto-reading, with a slider that picks a speed from 2 to 10 in whole
 * steps and a button that stops auto-reading. createContentView builds the slider from the speed
 * and colors saved in ReadConfig2. Each later slider change goes through onSliderChange to
 * updateTips, which shows or hides the end labels and writes the speed back to ReadConfig2. The
 * stop button runs the caller's stopClick callback and then closes the panel.
 */
package com.solbeno.app.novel.read.panel

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone

import com.google.android.material.slider.Slider
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2

import app.novel.binding.PanelAutoPageBinding

class AutoPagePanel(private val stopClick: () -> Unit) : BasePanel() {
    private var binding2: PanelAutoPageBinding? = null

    override val title: String
        get() = getString(R.string.auto_read)

    override fun createContentView(parent: ViewGroup): View? {
        binding2 = PanelAutoPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding2?.let { b ->
            b.slider.apply {
                valueFrom = 2f
                valueTo = 10f
                value = ReadConfig2.autoReadSpeed
                // Called with false before the listener is attached, so the saved speed only sets
                // the tips and is not written back; binding2 is already assigned above, so the
                // tips are found.
                updateTips(this.value, false)
                stepSize = 1f
                thumbTintList =
                    ColorStateList.valueOf(if (ReadConfig2.isCurrentThemeNight) ViewUtils.getCompatColor(R.color.text_night) else Color.WHITE)
                trackTintList = ColorStateList.valueOf(ReadConfig2.panelBtnColor)
                trackActiveTintList = ColorStateList.valueOf(ReadConfig2.panelBtnActiveColor)
                tickTintList = ColorStateList.valueOf(ReadConfig2.panelAccentColor)
                // Attached last so that setting the initial value above does not trigger a save.
                addOnChangeListener(::onSliderChange)
            }
            b.minTip.setBackgroundColor(ReadConfig2.panelBtnActiveColor)
            b.minTip.setTextColor(ReadConfig2.secondaryColor)
            b.maxTip.setBackgroundColor(ReadConfig2.panelBtnColor)
            b.maxTip.setTextColor(ReadConfig2.secondaryColor)
            b.autoRead.backgroundTintList = ColorStateList.valueOf(ReadConfig2.panelBtnColor)
            b.autoRead.setTextColor(ReadConfig2.textColor)
            b.autoRead.iconTint =
                if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null
            b.autoRead.setOnClickListener(::onStopClick)
        }
        return binding2?.root
    }

    private fun onSliderChange(slider: Slider, value: Float, fromUser: Boolean) {
        updateTips(value, true)
    }

    // Hides the min/max tip when the slider sits at that end; optionally saves the speed.
    private fun updateTips(value: Float, updateUI: Boolean) {
        binding2?.let { b ->
            b.minTip.isGone = value == b.slider.valueFrom
            // Example: at 2 the min tip hides and the max tip shows, at 10 the reverse, and
            // anywhere in between both show.
            b.maxTip.isGone = value == b.slider.valueTo
            if (updateUI)
                ReadConfig2.autoReadSpeed = value
        }
    }

    private fun onStopClick(view: View) {
        stopClick()
        dismiss()
    }
}
