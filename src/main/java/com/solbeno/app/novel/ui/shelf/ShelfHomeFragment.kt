/*
 * Builds the bookshelf home screen: a two-page pager with the shelf list and the reading history,
 * custom tab labels, a search entry, a manage button and a sort popup. References to the two child
 * pages are captured when the adapter creates them, or recovered from the child fragment manager
 * after recreation. The manage and sort actions use these references to choose what to do. A tab
 * listener styles the selected label and shows the sort controls only on the first page. A
 * coroutine tied to the view lifecycle keeps the clock text updated from ReadBook's time flow.
 */
package com.solbeno.app.novel.ui.shelf

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.novel.binding.FragmentShelfBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.SORT_STATUS
import com.solbeno.app.novel.common.SORT_TYPE_INDEX
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.ui.main.HolderActivity
import com.solbeno.app.novel.ui.main.SearchActivity
import com.solbeno.app.novel.utils.TimeFormatUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShelfHomeFragment : BaseFragment() {

    /**
     * Inflated on first access and then kept, so onCreateView and onViewCreated work on the same
     * view tree.
     */
    private val binding by lazy { FragmentShelfBinding.inflate(layoutInflater) }
    /**
     * Stays null until the adapter creates the page or onViewCreated finds it among the child
     * fragments, and every use is a safe call.
     */
    private var shelfListFragment: ShelfListFragment? = null
    private var historyFragment: HistoryFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarHeightPaddingTop(binding.root)

        // Reports the entry with "shelf" as its origin before opening search.
        binding.search.setOnClickListener {
            EventReporter.onBehaviorEvent("search_enter_click", mapOf("from" to "shelf"))
            SearchActivity.start(hostActivity)
        }

        binding.sort.setOnClickListener { showSortMenu(binding.sort) }
        binding.manage.setOnClickListener {
            // Page index 1 is history and any other index means the shelf. If the page reference
            // is null, the `== true` checks fail, so the holder activity opens without the
            // emptiness check.
            if (binding.viewPager.currentItem == 1) {
                if (historyFragment?.isHistoryEmpty() == true) {
                    ViewUtils.showToastResource(R.string.history_empty)
                } else {
                    HolderActivity.start(hostActivity, "history")
                }
            } else {
                if (shelfListFragment?.isBookAdapterEmpty() == true) {
                    ViewUtils.showToastResource(R.string.shelf_empty)
                } else {
                    HolderActivity.start(hostActivity, "shelf")
                }
            }
        }

        // Passing this fragment ties the pages to its child fragment manager and lifecycle. The
        // else branch cannot be reached while getItemCount returns 2.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> ShelfListFragment().also { shelfListFragment = it }
                    1 -> HistoryFragment().also { historyFragment = it }
                    else -> throw IllegalArgumentException()
                }
            }
        }

        // Pages restored after recreation already live in childFragmentManager and may not pass
        // through createFragment again, so their references are picked up here.
        childFragmentManager.fragments.forEach {
            when (it) {
                is ShelfListFragment -> shelfListFragment = it
                is HistoryFragment -> historyFragment = it
            }
        }

        // Registered before attach(), so it is in place when the mediator fills in the tabs.
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding))

        // Creates one tab per page and keeps tab and pager selection in step. The empty title only
        // covers positions outside 0 and 1.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val title = when (position) {
                0 -> getString(R.string.tab_shelf)
                1 -> getString(R.string.read_history)
                else -> ""
            }
            tab.customView = createTabView(title)
        }.attach()

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest drops an unfinished update when a newer time arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            ReadBook.getRealTime().collectLatest {
                val (hour, minute) = TimeFormatUtils.toHourMinute(it)
                binding.hour.text = TimeFormatUtils.padZero(hour)
                binding.minute.text = TimeFormatUtils.padZero(minute)
            }
        }
    }

    /**
     * 15sp matches the size that onTabUnselected restores, so selection toggles each label between
     * 15sp and 19sp.
     */
    private fun createTabView(name: String): View {
        val textView = TextView(hostActivity)
        textView.setBackgroundResource(R.drawable.sel_indicator)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.text = name
        textView.setTextColor(ViewUtils.getCompatColor(R.color.text))
        textView.setPadding(ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10), 0)
        return textView
    }

    /**
     * Builds a new popup on each click. Menu items follow the map's insertion order, and each key
     * is what AppSettings stores.
     */
    private fun showSortMenu(anchor: View) {
        val menuItems = mapOf(
            SORT_STATUS to getString(R.string.shelf_sort_by_read),
            SORT_TYPE_INDEX to getString(R.string.shelf_sort_by_update)
        )

        // Created before the items so their click listeners can dismiss it.
        val popupWindow = PopupWindow()
        val container = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(ViewUtils.dpToPx(120), FrameLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5))
        }

        menuItems.forEach { (key, label) ->
            val item = TextView(hostActivity).apply {
                // Marks the entry whose key equals the stored sort index, which drives both the
                // colour state list and the bold text.
                isSelected = key == AppSettings.shelfSortTypeIndex
                paint.isFakeBoldText = isSelected
                text = label
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                setPadding(ViewUtils.dpToPx(15), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ContextCompat.getColorStateList(hostActivity, R.color.sel_99_black))
                // Dismisses, saves the new key, then asks the shelf page to reload under that sort
                // before reporting the choice.
                setOnClickListener {
                    popupWindow.dismiss()
                    AppSettings.shelfSortTypeIndex = key
                    shelfListFragment?.loadShelf()
                    EventReporter.onBehaviorEvent("shelf_rank_click", mapOf("type" to key))
                }
            }
            container.addView(item, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(30)
            ))
        }

        // Puts an 8dp arrow on the top edge, always centred by CenteredTriangleEdge.
        val triangleStyle = CenteredTriangleEdge(ViewUtils.dpToPx(8f))
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(ViewUtils.dpToPx(10f))
            .setTopEdge(triangleStyle)
            .build()

        container.background = MaterialShapeDrawable(shapeModel).apply {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(hostActivity)
            elevation = ViewUtils.dpToPx(3f)
        }

        // The padding gives the elevation shadow room to draw. The larger 15dp top also leaves
        // space for the arrow, which is drawn outward because the treatment is created with inside
        // set to false. Turning off clipping keeps the shadow from being cut.
        val wrapper = FrameLayout(hostActivity).apply {
            setPadding(ViewUtils.dpToPx(5), ViewUtils.dpToPx(15), ViewUtils.dpToPx(5), ViewUtils.dpToPx(10))
            clipChildren = false
            clipToPadding = false
            addView(container)
        }

        popupWindow.contentView = wrapper
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // Shifts the popup 45dp left and 10dp up from the anchor's bottom-left corner, so the
        // 120dp box lies roughly under the sort button.
        popupWindow.showAsDropDown(anchor, -ViewUtils.dpToPx(45), -ViewUtils.dpToPx(10))
    }

    // Always draws the arrow in the middle of the edge, ignoring the requested center.
    private class CenteredTriangleEdge(size: Float) : TriangleEdgeTreatment(size, false) {
        /**
         * Example: for an edge 300px long, the tip sits at 150px whatever center value is passed
         * in.
         */
        override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
            super.getEdgePath(length, length / 2, interpolation, shapePath)
        }
    }

    /**
     * Holds the binding so selection changes can show or hide the sort button and the divider.
     */
    private class TabSelectionListener(private val binding: FragmentShelfBinding) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val textView = tab?.customView as? TextView
            textView?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                it.paint.isFakeBoldText = true
            }
            // A null tab gives a null position, which is not 0, so the sort controls are hidden.
            binding.sort.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
            binding.divider.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
        }

        /**
         * Restores the 15sp regular style that createTabView starts with.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val textView = tab?.customView as? TextView
            textView?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                it.paint.isFakeBoldText = false
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
