/*
 * A blank View that satisfies ClickTarget with inert answers: onDetach does nothing, the business
 * type is -1 and the click area is an empty RectF.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.solbeno.app.novel.read.page.ClickTarget

class PageTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(
        context,
        attrs,
        defStyleAttr
    ), ClickTarget {
    override fun onDetach() {

    }

    override fun getBusinessType(): Int = -1

    override fun getClickRectF(): RectF = RectF()
}
