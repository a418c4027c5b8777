/*
 * Wraps one scrollable child inside a ViewPager2 so that drags along the pager's axis go to the
 * child while it can still scroll that way, and to the pager once it cannot. It watches touches in
 * onInterceptTouchEvent without intercepting them. It then sets requestDisallowInterceptTouchEvent
 * on its parent, which passes the flag up to the pager.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class ViewPagerTouchLayout(context: Context) : FrameLayout(context) {
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // when false, the child's scrollability is checked across the pager's axis
    private val reversed = true

    private val child: View?
        get() = getChildAt(0)

    private fun canScroll(direction: Int, delta: Float): Boolean {
        // The sign is negated because a positive finger delta moves content toward the start.
        // Direction 0 and 1 match ViewPager2's horizontal and vertical constants, and a missing
        // child counts as not scrollable.
        val d = -Math.signum(delta).toInt()
        return when (direction) {
            0 -> child?.canScrollHorizontally(d)
            1 -> child?.canScrollVertically(d)
            else -> throw IllegalArgumentException()
        } ?: false
    }

    private val parentViewPager: ViewPager2?
        get() {
            var p = parent as? View
            while (p != null && p !is ViewPager2) p = p.parent as? View
            return p as? ViewPager2
        }

    private fun handleTouch(ev: MotionEvent) {
        val viewPager = parentViewPager ?: return
        val orientation = viewPager.orientation
        val scrollOrientation = when (reversed) {
            true -> orientation
            // xor 1 swaps 0 and 1, which gives the cross axis.
            false -> orientation xor 1
        }
        // A child that cannot scroll either way along that axis leaves the pager's handling
        // untouched.
        if (!canScroll(scrollOrientation, -1f) && !canScroll(scrollOrientation, 1f)) {
            return
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isOriHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis is halved, so it must be twice the cross-axis
                // movement to count as dominant. For example, with a horizontal pager, slop 16, dx
                // 40 and dy 10, the scaled values are 20 against 10. canScroll(0, 40) then asks
                // canScrollHorizontally(-1), and the pager is kept out only if that is true.
                val scaledDx = dx.absoluteValue * if (isOriHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isOriHorizontal) 1f else .5f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isOriHorizontal == (scaledDx > scaledDy)) {
                        if (canScroll(
                                orientation,
                                when (isOriHorizontal) {
                                    true -> dx
                                    false -> dy
                                }
                            )
                        ) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
