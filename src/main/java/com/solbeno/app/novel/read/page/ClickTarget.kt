package com.solbeno.app.novel.read.page

import android.graphics.RectF

/**
 * 覆盖在页面上的业务视图：业务类型与可点击区域
 */
interface ClickTarget {

    fun getClickRectF(): RectF

    fun getBusinessType(): Int

    fun applyTheme() {}

    fun onDetach() {}
}
