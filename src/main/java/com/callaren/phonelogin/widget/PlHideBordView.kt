/*
 * A frame layout that hides the soft keyboard when a press starts outside the text fields of its
 * llInputArea child. After inflation it looks up that child. On each ACTION_DOWN, when the context
 * is an Activity, it checks the raw touch point against each EditText's screen bounds. The
 * keyboard is hidden only if WindowUtil reports a positive invisible decor height. The event
 * always continues to normal dispatch.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.callaren.phonelogin.R
import login.ui.PhoneLoginLog
import login.ui.WindowUtil

/**
 * @desc 点击其他区域，收起键盘
 */
class PlHideBordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val tag: String = "PlHideBordView"
    /**
     * Stays null when the layout has no llInputArea, which turns the check off.
     */
    private var inputArea: ViewGroup? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        inputArea = findViewById(R.id.llInputArea)
    }

    /**
     * True only when the point is outside every direct EditText child; non-EditText children and
     * an empty area count as outside. Edges count as outside, e.g. bounds 100..400 × 200..280:
     * (250,240) is inside and gives false, (100,240) gives true.
     */
    private fun isTouchOutsideEditTexts(event: MotionEvent): Boolean {
        return (0 until inputArea!!.childCount).map { child ->
            val childView = inputArea!!.getChildAt(child)
            if (childView !is EditText) return@map true

            val location = IntArray(2)
            childView.getLocationOnScreen(location)
            PhoneLoginLog.logDebug(tag, "location:$location")

            val (x, y) = location
            val (right, bottom) = intArrayOf(x + childView.width, y + childView.height)
            event.rawX <= x || event.rawX >= right || event.rawY <= y || event.rawY >= bottom
        }.all { it }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A local copy lets the is-Activity check smart-cast it for window below.
        val context = context
        PhoneLoginLog.logError(tag, "context is activity?:${context is Activity}")
        PhoneLoginLog.logError(tag, "mChild : $inputArea")
        if (context is Activity && inputArea != null && ev?.action == MotionEvent.ACTION_DOWN) {
            val isHideBoard = isTouchOutsideEditTexts(ev)
            PhoneLoginLog.logError(tag, "isHideBoard:$isHideBoard")

            // 判断是否需要隐藏键盘
            if (isHideBoard) {
                context.run {
                    if (WindowUtil.getDecorViewInvisibleHeight(window) > 0) {
                        WindowUtil.hideSoftInput(this)
                    }
                }
            }
        }
        // Never consumes the event itself, so children still get every touch.
        return super.dispatchTouchEvent(ev)
    }
}
