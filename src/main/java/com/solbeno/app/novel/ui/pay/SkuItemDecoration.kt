package com.solbeno.app.novel.ui.pay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solbeno.app.novel.common.dpToPx

/**
 * 书币商品宫格的间距：每个格子四周留出相同的间隔
 */
class SkuItemDecoration : RecyclerView.ItemDecoration() {
    private val space = 5.dpToPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
