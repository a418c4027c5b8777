/*
 * Builds one bottom-navigation tab in code as a FrameLayout that stacks a small badge TextView, a
 * bold label at the bottom and a 20dp icon near the top. setDot and setBadge reuse the one dot
 * view, and badgeState records which of them set it last. updateSelection drives the selected
 * state that the label's color selector reads. setFullScreenTheme swaps that selector for white
 * text dimmed by selection.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils

class BottomTabView(context: Context) : FrameLayout(context) {
    lateinit var name: TextView
    lateinit var icon: ImageView
    lateinit var dot: TextView
    /**
     * Kept so that updateSelection(false) can reset the label text.
     */
    var nameRes = 0
    /**
     * Mirrors isSelected so setFullScreenTheme can pick the label alpha.
     */
    private var selected = false

    /**
     * Null until a badge or dot is set. It becomes true after setBadge and false after setDot, so
     * updateSelection clears only a drawable badge.
     */
    var badgeState: Boolean? = null

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        setBackgroundColor(Color.TRANSPARENT)

        dot = TextView(context)
        dot.setTextColor(Color.WHITE)
        dot.gravity = Gravity.CENTER
        dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        dot.visibility = GONE
        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        val dotParams = LayoutParams(ViewUtils.dpToPx(12), ViewUtils.dpToPx(12))

        dotParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

        // With horizontal centering, FrameLayout adds leftMargin to the centered position, so the
        // 12dp dot's center sits 20dp right of the tab's center, beside the icon.
        dotParams.leftMargin = ViewUtils.dpToPx(20)
        dotParams.topMargin = ViewUtils.dpToPx(5)
        addView(dot, dotParams)

        name = TextView(context)
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        name.paintFlags = name.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG

        name.setTextColor(
            ContextCompat.getColorStateList(this.context, R.color.sel_text_primary)
        )

        val textParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        textParams.bottomMargin = ViewUtils.dpToPx(5)
        textParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        addView(name, textParams)

        icon = ImageView(context)

        val iconParams = LayoutParams(
            ViewUtils.dpToPx(20), ViewUtils.dpToPx(20)
        )
        iconParams.gravity = Gravity.CENTER_HORIZONTAL
        iconParams.topMargin = ViewUtils.dpToPx(7)

        // The icon is added last, so it draws over the dot where a widened badge overlaps it.
        addView(icon, iconParams)
    }

    fun updateSelection(selected: Boolean) {
        if (selected) {
            // Setting isSelected on this ViewGroup also reaches its children, which is how the
            // label's color state list changes.
            isSelected = true
            this.selected = true

            if (badgeState == true) {
                dot.text = ""
                dot.setBackgroundResource(Color.TRANSPARENT)
                dot.visibility = GONE
            }
        } else {
            name.setText(nameRes)
            isSelected = false
            this.selected = false
        }
    }

    fun setTabContent(nameRes: Int, iconRes: Int) {
        this.nameRes = nameRes
        name.setText(nameRes)
        icon.setImageResource(iconRes)
    }

    fun setBadge(res: Int) {
        val params = dot.layoutParams
        // Reshapes the shared dot into a 28x7dp bar; setDot sets it back to 12x12dp.
        params.width = ViewUtils.dpToPx(28)
        params.height = ViewUtils.dpToPx(7)

        dot.text = ""
        dot.setBackgroundResource(res)

        dot.visibility = VISIBLE
        badgeState = true
    }

    fun setDot(count: Int) {
        val params = dot.layoutParams
        params.width = ViewUtils.dpToPx(12)
        params.height = ViewUtils.dpToPx(12)

        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        // For example, 5 shows "5", 1 shows a plain dot, and 0 or a negative count hides it.
        if (count > 1) {
            dot.text = count.toString()
            dot.visibility = VISIBLE
        } else if (count == 1) {
            dot.text = ""
            dot.visibility = VISIBLE
        } else {
            dot.text = ""
            dot.visibility = GONE
        }

        badgeState = false
    }

    fun setFullScreenTheme(fullScreen: Boolean) {
        if (fullScreen) {
            name.setTextColor(Color.WHITE)
            // Alpha reflects selection only at the time of this call, because updateSelection does
            // not change it, so call this again after the selection changes.
            if (selected) {
                name.alpha = 1f
            } else {
                name.alpha = .5f
            }
        } else {
            name.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_text_primary))
            name.alpha = 1f
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
