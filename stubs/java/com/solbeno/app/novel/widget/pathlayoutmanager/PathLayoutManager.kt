// Stand-in for the path layout manager library (com.wuyr:pathlayoutmanager, served by no registry): items in a
// horizontal row instead of along the path; the page is the first visible item.
package com.solbeno.app.novel.widget.pathlayoutmanager

import android.graphics.Path
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PathLayoutManager(path: Path, itemOffset: Int, orientation: Int) :
    LinearLayoutManager(null, HORIZONTAL, false) {

    private var onPageChange: ((Int) -> Unit)? = null

    var currentPosition = 0
        set(value) {
            field = value
            scrollToPosition(value)
            onPageChange?.invoke(value)
        }

    fun setLoop(loop: Boolean) {}

    fun setScale(scale: Float, ratio: Float) {}

    fun setMaxVisible(count: Int) {}

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        onPageChange = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val first = findFirstVisibleItemPosition()
            if (first >= 0 && first != currentPosition) currentPosition = first
        }
    }
}
