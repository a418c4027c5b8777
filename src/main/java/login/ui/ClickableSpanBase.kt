package login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 协议链接: 指定颜色, 无下划线.
 */
abstract class ClickableSpanBase(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
