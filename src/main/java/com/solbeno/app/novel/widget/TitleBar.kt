/*
 * Reusable title bar that inflates its layout into itself and then reads the TitleBar styleable
 * attributes for background, left icon, title, right text and their colors. The left icon acts as
 * a back button. The setters change the title, colors and the right-text click handler after
 * inflation.
 */
package com.solbeno.app.novel.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.novel.binding.CommonTitleBarBinding
import com.solbeno.app.novel.R

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: CommonTitleBarBinding

    init {
        // Inflating with this as parent attaches the layout's views to the bar, so the binding's
        // views are its children.
        binding = CommonTitleBarBinding.inflate(LayoutInflater.from(context), this)
        applyAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Acts only when the context is itself an Activity; with a wrapping context the back icon does
     * nothing.
     */
    private fun onBackClick(context: Context, view: View) {
        if (context is Activity) {
            context.onBackPressed()
        }
    }


    fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values come from the XML tag, then from defStyleAttr; the TypedArray is recycled only
        // after every value has been copied out.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)

        // Defaults are a transparent background, the ic_back icon and black title and right-text
        // colors; title and right text are null when absent, leaving those views empty.
        val bgColor = typedArray.getColor(R.styleable.TitleBar_bg_color, Color.TRANSPARENT)
        val leftIconRes = typedArray.getResourceId(R.styleable.TitleBar_left_icon, R.drawable.ic_back)
        val title = typedArray.getString(R.styleable.TitleBar_title)
        val rightText = typedArray.getString(R.styleable.TitleBar_right_text)
        val rightTextColor = typedArray.getColor(R.styleable.TitleBar_right_text_color, ContextCompat.getColor(context, R.color.black))
        val titleTextColor = typedArray.getColor(R.styleable.TitleBar_title_text_color, ContextCompat.getColor(context, R.color.black))

        setBackgroundColor(bgColor)
        binding.leftIcon.setImageResource(leftIconRes)
        binding.title.text = title
        binding.rightText.text = rightText
        binding.rightText.setTextColor(rightTextColor)
        binding.title.setTextColor(titleTextColor)

        typedArray.recycle()

        // Set on each applyAttributes call, replacing any earlier listener.
        binding.leftIcon.setOnClickListener {
            this.onBackClick(context, it)
        }
    }


    /**
     * Applies one tint color to the left icon for every state, replacing any earlier tint.
     */
    fun setBackTint(@ColorInt color: Int) {
        binding.leftIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setTitle(@StringRes text: Int) {
        binding.title.setText(text)
    }

    fun setRightText(text: String) {
        binding.rightText.text = text
    }

    fun setRightTextClick(onClickListener: OnClickListener) {
        binding.rightText.setOnClickListener(onClickListener)
    }
}
