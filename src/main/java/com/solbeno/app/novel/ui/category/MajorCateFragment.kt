/*
 * Shows a paged list of books for one major category within a channel, with optional second-level
 * category tabs and two popups that pick the sort order and serial status. newInstance packs the
 * arguments, onCreate reads them, onViewCreated builds the views and listeners, and onFirstResume
 * applies any preset sub-category, registers the tab listener and starts the first load. Every
 * request goes through loadData, which sets page and calls Api.queryCategoryBooks with the current
 * channelId, categoryId, orderType and statusType, then passes the result to updateBookList.
 * navigateTo may run before or after initialization; pendingNavigation tells the tab listener that
 * a selection came from it, so it loads directly instead of through autoRefresh.
 */
package com.solbeno.app.novel.ui.category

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.google.android.material.tabs.TabLayout
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.entity.SubCategory
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.ui.adapter.BookAdapter
import com.solbeno.app.novel.utils.LogUtils
import com.solbeno.app.novel.widget.StatusView

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MajorCateFragment : BaseFragment() {
    internal val binding by lazy(MajorCateFragmentBindingInflater(this))

    /**
     * Set in onCreateView; every use goes through ?. so calls before that do nothing.
     */
    internal var statusView: StatusView? = null
    /**
    * 大类
    **/
    internal lateinit var majorCategory: MajorCategory

    /**
     * 频道 id
     */
    internal var channelId = 0

    /**
     * 二级分类 id，可为空
     */
    internal var categoryId: String? = null

    /**
     * 是否需要定位到二级分类
     */
    internal var pendingNavigation: Boolean? = null

    /**
     * 排序
     */
    internal var orderType = 0

    /**
     * 状态
     */
    internal var statusType = -1

    private val bookAdapter = BookAdapter("cate")

    /**
     * 排序
     */
    private val orderByItems by lazy {
        // The first value of each pair is the orderBy code sent to the API, and orderType must
        // equal one of them for its label to be found. The list is lazy because getString needs an
        // attached context.
        listOf(
            0 to getString(R.string.order_by_hot),
            1 to getString(R.string.order_by_update),
            2 to getString(R.string.order_by_create)
        )
    }

    /**
     * 状态
     */
    private val statusItems by lazy {
        // -1 means no status filter; loadData sends null instead of -1.
        listOf(
            -1 to getString(R.string.all),
            0 to getString(R.string.status_not_end),
            1 to getString(R.string.status_end)
        )
    }

    /**
     * Page numbers start at 1: a refresh resets to 1, load more increments first, and
     * updateBookList uses page == 1 to decide between replacing and appending.
     */
    internal var page = 1
    /**
     * Also the end-of-data test: a page with fewer than 20 books marks that no more data remains.
     */
    internal val pageSize = 20

    /**
     * Holds only the latest request so that a new load can cancel an older one.
     */
    private var loadJob: Job? = null

    /**
     * SubCategory.ALL is placed first, so tab position i always corresponds to subCategories[i].
     */
    internal var subCategories:List<SubCategory>?=null

    private fun initView() {
        // 排序
        binding.orderBy.text = orderByItems.find {
            // If no pair matches orderType, find returns null and the label is left without text.
            it.first == orderType
        }?.second

        binding.orderBy.setOnClickListener { v ->
            showSortPopup(v, true)
        }

        // 状态
        binding.bookStatus.text = statusItems.find {
            it.first == statusType
        }?.second

        binding.bookStatus.setOnClickListener { v ->
            showSortPopup(v, false)
        }

        // 二级分类
        subCategories=listOf(SubCategory.ALL)+(majorCategory.categoryList ?: emptyList())
        // Tabs appear only when real sub-categories exist; ALL alone never shows the tab bar.
        val hasSubCategory = !majorCategory.categoryList.isNullOrEmpty()
        if (hasSubCategory) {
            // 至少有一个子分类时显示二级分类
            binding.tabLayout.visibility = View.VISIBLE
            subCategories?.forEach {
                val tab = binding.tabLayout.newTab()
                tab.text = it.categoryName
                binding.tabLayout.addTab(tab)
            }
        } else {
            // 否则直接隐藏
            binding.tabLayout.visibility = View.GONE
        }

        // Pull to refresh reloads from page 1, and load more fetches the next page.
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }
        })

        binding.recycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.recycler.adapter = bookAdapter
    }

    /**
     * 请求数据
     * @param refresh 是否刷新
     */
    internal fun loadData(refresh: Boolean) {
        if (refresh) {
            // Returns to the top before page 1 replaces the list.
            binding.recycler.scrollToPosition(0)
            page = 1
        } else {
            page++
        }
        // Cancelling first keeps a slower earlier response from overwriting the results of the
        // newer filters.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // Takes filter values at launch time; a statusType of -1 becomes null so no status
            // filter is applied.
            val books = Api.queryCategoryBooks(
                channelId = channelId,
                pageNum = page,
                pageSize = pageSize,
                parentCategoryId = majorCategory.parentCategoryId,
                categoryId = categoryId,
                orderBy = orderType,
                serialStatus = if (statusType != -1) statusType else null
            )
            // Throws if this job was cancelled while the request was in flight, so stale results
            // are dropped.
            ensureActive()
            // A null result is handled as empty: it still ends the refresh and, on page 1, shows
            // the empty view.
            updateBookList(books ?: emptyList())
        }
    }

    fun navigateTo(categoryId: String?) {
        // Set before the initialization check so that onFirstResume or the tab listener can act on
        // the request later.
        pendingNavigation = true
        this.categoryId = categoryId

        if (isInitialized()) {
            // 已经初始化，直接处理请求
            val index = subCategories?.indexOfFirst {
                it.categoryId == categoryId
            } ?: 0
            LogUtils.logD("navigateTo 二级分类已经初始化 categoryId=$categoryId, index=$index")
            // Selecting fires onTabSelected, which sees pendingNavigation and loads directly; if
            // the tab is already selected, onTabReselected only clears the flag.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
        }
    }

    /**
     * Ignores the center passed in and always draws the outward triangle at the middle of the edge
     * (length / 2), so it points up at the anchor.
     */
    private class TopTriangleEdge(size: Float) : TriangleEdgeTreatment(size, false) {
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            super.getEdgePath(length, length / 2, interpolation, shapePath)
        }
    }

    private fun showSortPopup(anchor: View, isOrder: Boolean) {
        // isOrder decides both which list is shown and which field a click updates.
        val list = if (isOrder) orderByItems else statusItems
        val popup = PopupWindow()
        val layout = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams =
                FrameLayout.LayoutParams(ViewUtils.dpToPx(80), ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5))
        }
        list.forEach {
            val textView = TextView(hostActivity).apply {
                // The selected state picks the color from the state list and turns on bold for the
                // current choice.
                isSelected = if (isOrder) {
                    it.first == orderType
                } else {
                    it.first == statusType
                }

                paint.isFakeBoldText = isSelected
                text = it.second
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(
                    ContextCompat.getColorStateList(
                        hostActivity,
                        R.color.sel_99_black
                    )
                )
                gravity = Gravity.CENTER
                // Updates the field and its label, reports the event, closes the popup, then
                // autoRefresh runs onRefresh and so loadData(true) with the new filter.
                setOnClickListener { _ ->
                    if (isOrder) {
                        orderType = it.first
                        binding.orderBy.text = it.second
                        EventReporter.onBehaviorEvent(
                            "classify_rank_click",
                            mapOf("type" to it.first)
                        )
                    } else {
                        statusType = it.first
                        binding.bookStatus.text = it.second
                        EventReporter.onBehaviorEvent(
                            "classify_state_click",
                            mapOf("type" to it.first)
                        )
                    }

                    popup.dismiss()

                    // 重新加载数据
                    binding.refresh.autoRefresh()
                }
            }
            val linearLayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(30)
                )
            layout.addView(textView, linearLayoutParams)
        }

        // Background with 10dp rounded corners and an 8dp triangle centered on the top edge.
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(ViewUtils.dpToPx(10f))
                .setTopEdge(TopTriangleEdge(ViewUtils.dpToPx(8f)))
                .build()
        ).apply {
            setTint(Color.WHITE)
            paintStyle = Paint.Style.FILL
            // Draws the shadow itself in every case, so elevation below is visible regardless of
            // platform shadow support.
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
            initializeElevationOverlay(hostActivity)
            elevation = ViewUtils.dpToPx(3f)
            layout.background = this
        }
        // The 15dp top padding leaves room for the triangle and the side and bottom padding leave
        // room for the shadow; clipping is off so neither is cut.
        val frameLayout = FrameLayout(hostActivity).apply {
            setPadding(
                ViewUtils.dpToPx(5),
                ViewUtils.dpToPx(15),
                ViewUtils.dpToPx(5),
                ViewUtils.dpToPx(10)
            )
            clipChildren = false
            clipToPadding = false
            addView(layout)
        }
        popup.contentView = frameLayout
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        popup.setBackgroundDrawable(ColorDrawable())
        // Negative offsets shift the popup 10dp left and 10dp up relative to the anchor's
        // bottom-left corner.
        popup.showAsDropDown(anchor, -ViewUtils.dpToPx(10), -ViewUtils.dpToPx(10))
    }

    internal fun updateBookList(books: List<WebBook>): RefreshLayout {
        if (page == 1) {
            bookAdapter.setItems(books)

            // The third argument marks no more data; for example, 12 books on page 1 is less than
            // 20, so load more stops.
            binding.refresh.finishRefresh(0, true, books.size < pageSize)
            if (books.isEmpty()) {
                // The empty view's retry shows loading and reloads from page 1.
                statusView?.showEmpty {
                    statusView?.showLoading()
                    loadData(true)
                }
            } else {
                statusView?.hide()
            }
        } else {
            bookAdapter.addItems(books)

            binding.refresh.finishLoadMore(0, true, books.size < pageSize)
        }


        // Load more stays disabled while the adapter holds no items.
        return binding.refresh.setEnableLoadMore(!ViewUtils.isAdapterEmpty(bookAdapter))
    }

    override fun onFirstResume() {
        super.onFirstResume()

        // categoryId here comes from a navigateTo call made before the first resume. The tab is
        // selected before the listener is attached, so the loadData(true) below is the only load,
        // and it already uses this categoryId.
        if (categoryId != null) {
            val index = subCategories?.indexOfFirst {
                it.categoryId == categoryId
            } ?: 0
            LogUtils.logD("navigateTo 二级分类默认选中 index=$index")
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
        }
        // Any pending request was handled above, so the flag is cleared.
        pendingNavigation = null

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                EventReporter.onBehaviorEvent("secc_click")

                // categoryId was already set by navigateTo, so the load uses it without reading
                // the tab.
                if (pendingNavigation == true) {
                    // 二级分类首次初始化，使用预设的选中分类请求数据
                    pendingNavigation = null
                    loadData(true)
                } else {
                    // Position 0 is ALL; getOrNull gives null for an out-of-range position, which
                    // clears categoryId.
                    val subCategory = subCategories?.getOrNull(tab?.position ?: 0)
                    categoryId = subCategory?.categoryId
                    // 重新加载数据
                    binding.refresh.autoRefresh()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            // Clears the flag so that a later tap by the user is not taken as a navigation.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                pendingNavigation = null
            }
        })

        // 首次加载数据
        loadData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty MajorCategory and channel 0.
        majorCategory = arguments?.getParcelable(AppUtils.extraKey) ?: MajorCategory()
        channelId = arguments?.getInt(AppUtils.extra2Key) ?: 0
        val params = arguments?.getBundle(AppUtils.extra3Key)
        // The optional bundle carries the initial sort and status; without it they default to 0
        // and -1.
        orderType = params?.getInt(IntentKeys.orderByKey, 0) ?: 0
        statusType =
            params?.getInt(IntentKeys.endStatusKey, -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root.also {
            // The lazy binding inflates only once, and the status view is attached to that same
            // root.
            statusView = StatusView.attachTo(binding.root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads majorCategory, so it depends on onCreate having run.
        initView()
    }

    companion object {
        /**
         * @param channelId 分享属性，在哪个频道下的分类
         * @param majorCategory 一级分类
         * @param data 初始排序、状态
         */
        fun newInstance(
            channelId: Int,
            majorCategory: MajorCategory,
            data: Bundle?
        ): MajorCateFragment {
            // These keys must match the ones onCreate reads; the data bundle is stored only when
            // it is non-null.
            val args = Bundle()
            args.putParcelable(AppUtils.extraKey, majorCategory)
            args.putInt(AppUtils.extra2Key, channelId)
            if (data != null) {
                args.putBundle(AppUtils.extra3Key, data)
            }
            val fragment = MajorCateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
