/*
 * Shows a dark rounded bubble above selected text, with a copy button, an underline button and a
 * triangle pointer centred on its bottom edge. Each button passes its index to a callback (0 for
 * copy, 1 for underline) and then dismisses the popup. switchToEditMode swaps in a second callback
 * and turns the underline button into a delete-underline button. The dismiss listener restores the
 * default buttons, so edit mode lasts for one showing only.
 */
package com.solbeno.app.novel.read.panel

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.dpToPx
import com.solbeno.app.novel.common.dpToPxFloat

/**
 * 选择浮层
 */
class SelectionMenuPopup(
    private val activity: Activity,
    click: (Int) -> Unit
) : PopupWindow() {

    /**
     * The default copy action passes 0 to the constructor callback and then closes. It is kept as
     * a field so restoreDefaultButtons can reattach it after edit mode has replaced it.
     */
    private val copyClickListener = View.OnClickListener {
        click(0)
        dismiss()
    }
    /**
     * The default underline action passes 1, and is also kept so it can be reattached on dismiss.
     */
    private val underlineClickListener = View.OnClickListener {
        click(1)
        dismiss()
    }
    private var copyView: TextView? = null
    private var underlineView: TextView? = null
    init {
        // The LinearLayout holds the two buttons and draws the bubble. run then wraps it in a
        // padded FrameLayout, which becomes the actual content view.
        contentView = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(20.dpToPx(),5.dpToPx(),20.dpToPx(),5.dpToPx())
            // 复制
            copyView = TextView(context).apply {
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.copy, 0, 0)
                setText(R.string.copy)
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                compoundDrawablePadding = 3.dpToPx()
                setOnClickListener(copyClickListener)
            }
            addView(copyView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = 30.dpToPx()
            })
            // 下划线
            underlineView = TextView(context).apply {
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.underline, 0, 0)
                setText(R.string.underline)
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                compoundDrawablePadding = 3.dpToPx()
                setOnClickListener(underlineClickListener)
            }
            addView(underlineView)
            // Rounded 8dp corners and an outward 8dp triangle on the bottom edge, so the triangle
            // and the 3dp shadow are drawn beyond the layout's own bounds.
            setBackground(MaterialShapeDrawable(
                ShapeAppearanceModel.builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(8f.dpToPxFloat())
                    .setBottomEdge(BottomTriangleEdgeTreatment(8f.dpToPxFloat())).build()
            ).apply {
                setTint(Color.parseColor("#333333"))
                setPaintStyle(Paint.Style.FILL)
                shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
                initializeElevationOverlay(activity)
                setElevation(3f.dpToPxFloat())
            })
        }.run{
            // The padding is larger at the bottom (15dp) to leave room for the triangle and
            // shadow. With clipping turned off, they are drawn into that padding instead of being
            // cut off.
            FrameLayout(activity).apply {
            setPadding(5.dpToPx(), 10.dpToPx(), 5.dpToPx(), 15.dpToPx())
                // 禁用子元素的裁剪
                setClipChildren(false)
                // 禁用子元素的裁剪填充
                setClipToPadding(false)
                addView(this@run)
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent window background, so only the shape drawable shows around the buttons.
        setBackgroundDrawable(ColorDrawable())
        setOnDismissListener{
            restoreDefaultButtons()
        }
    }


    /**
     * Ignores the centre passed in by the shape model and always places the tip at length / 2. For
     * example, a 200px bottom edge puts the tip at 100px.
     */
    private class BottomTriangleEdgeTreatment(i: Float) :
        TriangleEdgeTreatment(i, false) {
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            super.getEdgePath(length, length / 2, interpolation, shapePath)
        }
    }

    /**
     * Undoes switchToEditMode: outside touches are turned off, the underline button gets back its
     * normal icon, text and listener, and copy reports to the constructor callback again.
     */
    private fun restoreDefaultButtons() {
        isOutsideTouchable = false
        underlineView?.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.underline, 0, 0)
            setText(R.string.underline)
            setOnClickListener(underlineClickListener)
        }
        copyView?.apply{
            setOnClickListener(copyClickListener)
        }
    }

    /**
     * The new callback receives 0 for copy and 1 for delete. It stays attached only until the
     * popup is dismissed.
     */
    fun switchToEditMode(
        click: (Int) -> Unit
    ) {
        // Lets the popup receive touches outside its window in edit mode; restoreDefaultButtons
        // sets this back to false.
        isOutsideTouchable = true
        copyView?.apply{
            setOnClickListener{ v ->
                click(0)
                dismiss()
            }
        }
        underlineView?.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.underline_delete, 0, 0)
            setText(R.string.underline_delete)
            setOnClickListener { v ->
                click(1)
                dismiss()
            }
        }
    }
}
