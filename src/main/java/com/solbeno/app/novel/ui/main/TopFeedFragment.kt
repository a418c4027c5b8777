/*
 * Shows one channel's top feed in a single RecyclerView built from a ConcatAdapter: a header with
 * two shortcut buttons, a titled grid of best books, then a titled, paged list of recent books.
 * The feedType argument switches between two variants, choosing the strings, colors, API calls,
 * adapter labels and shortcut targets. Loading runs in two coroutine steps: loadData fetches the
 * best list and adds the header sections, then loadRecently fetches the current page and adds the
 * recent sections. The refresh layout starts with refresh and load-more turned off and turns them
 * on only after a non-empty first page; its callbacks change page and call loadData again.
 */
package com.solbeno.app.novel.ui.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.binding.FragmentTopFeedBinding
import app.novel.binding.TopFeedFixedBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.ui.adapter.BestAdapter
import com.solbeno.app.novel.ui.adapter.BookCardAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import com.solbeno.app.novel.widget.StatusView
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TopFeedFragment : BaseFragment() {

    companion object {
        /**
         * Stores both values under AppUtils keys, and onCreate reads them back under the same
         * keys.
         */
        fun newInstance(channelId: Int, type: Int): TopFeedFragment {
            val bundle = Bundle().apply {
                putInt(AppUtils.extraKey, channelId)
                putInt(AppUtils.extra2Key, type)
            }
            return TopFeedFragment().apply {
                arguments = bundle
            }
        }
    }

    private var channelId = 0
    /**
     * A value of 1 selects the finished-book variant throughout, and any other value selects the
     * new-book variant.
     */
    private var feedType = 0
    private var statusView: StatusView? = null

    // The binding's static inflate method is resolved reflectively by name.
    private val binding: FragmentTopFeedBinding by lazy {
        // Being lazy, the binding is created once per fragment instance, so every onCreateView
        // call returns the same root view.
        FragmentTopFeedBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentTopFeedBinding
    }

    /**
     * Pages start at 1; refresh resets this to 1, load-more increments it, and loadRecently and
     * showRecently read it.
     */
    private var page = 1
    private val pageSize = 20

    /**
     * Sections are added only through addAdapterIfAbsent, so the order of their first addition
     * fixes the layout: header, best title, best grid, recent title, recent list.
     */
    private val concatAdapter = ConcatAdapter()
    /**
     * These adapters are lazy so that feedType is read on first use in loadData, after onCreate
     * has set it.
     */
    private val bestTitleAdapter by lazy {
        SingleViewAdapter(TextView(hostActivity).apply {
            setTextColor(ViewUtils.getCompatColor(R.color.text))
            textSize = 19f
            paint.isFakeBoldText = true
            setText(if (feedType == 1) R.string.end_best else R.string.new_best)
            setPadding(ViewUtils.dpToPx(20), ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10))
        })
    }

    private val bestAdapter by lazy {
        BestAdapter(if (feedType == 1) "end_best" else "new_best")
    }

    private val recentlyTitleAdapter by lazy {
        SingleViewAdapter(TextView(hostActivity).apply {
            setTextColor(ViewUtils.getCompatColor(R.color.text))
            textSize = 19f
            paint.isFakeBoldText = true
            setText(if (feedType == 1) R.string.recently_end else R.string.recently_update)
            setPadding(ViewUtils.dpToPx(20), ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10))
        })
    }

    private val recentlyAdapter by lazy {
        BookCardAdapter(if (feedType == 1) "end_recently" else "new_recently")
    }

    private val fixedAdapter by lazy {
        val bind = TopFeedFixedBinding.inflate(layoutInflater)
        // Gives the inflated header full width and content height as a RecyclerView row.
        bind.root.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (feedType == 1) {
            bind.left.setIconResource(R.drawable.top_finish_all)
            bind.left.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFEFEB"))
            bind.left.setTextColor(Color.parseColor("#754C42"))
            bind.left.setText(R.string.all_end)
            bind.left.setOnClickListener {
                HolderActivity.startWithData(hostActivity, "category", bundleOf(
                    IntentKeys.channelIdKey to channelId,
                    IntentKeys.showBackKey to true,
                    IntentKeys.endStatusKey to 1
                ))
            }
            bind.right.setText(R.string.rank_end)
            bind.right.setOnClickListener {
                RankActivity.start(hostActivity, IntentKeys.styleThird, channelId, "top_end")
            }
        } else {
            bind.left.setIconResource(R.drawable.top_new_all)
            bind.left.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#EAFAF5"))
            bind.left.setTextColor(Color.parseColor("#325E50"))
            bind.left.setText(R.string.all_new)
            bind.left.setOnClickListener {
                HolderActivity.startWithData(hostActivity, "category", bundleOf(
                    IntentKeys.channelIdKey to channelId,
                    IntentKeys.showBackKey to true,
                    IntentKeys.orderByKey to 2
                ))
            }
            bind.right.setText(R.string.rank_new)
            bind.right.setOnClickListener {
                RankActivity.start(hostActivity, IntentKeys.styleAlt, channelId, "top_new")
            }
        }
        SingleViewAdapter(bind.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields fall back to 0, which selects the new-book variant.
        channelId = arguments?.getInt(AppUtils.extraKey) ?: 0
        feedType = arguments?.getInt(AppUtils.extra2Key) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The status view stays on screen until the first best-list load finishes.
        statusView = StatusView.attachTo(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun removeStatusView() {
        statusView?.let(ViewUtils::removeFromParent)
        statusView = null
    }

    private fun loadData() {
        // A null result from either fetch becomes an empty list, so the sections are still added
        // and the status view is still removed.
        lifecycleScope.launch {
            bestAdapter.setItems(
                if (feedType == 1) {
                    Api.fetchEndBookBest(channelId, 8)
                } else {
                    Api.fetchNewBookBest(channelId, 8)
                } ?: emptyList()
            )
            // Refresh and load-more both rerun this method; the if-absent adds stop sections from
            // being duplicated, while setItems replaces the best list each time.
            AppUtils.addAdapterIfAbsent(concatAdapter, fixedAdapter)
            AppUtils.addAdapterIfAbsent(concatAdapter, bestTitleAdapter)
            AppUtils.addAdapterIfAbsent(concatAdapter, bestAdapter)
            removeStatusView()
            // The recent fetch starts only after the best sections are in place, so the recent
            // title and list are added below them.
            loadRecently()
        }
    }

    private fun initView() {
        // Both stay off until showRecently receives a non-empty first page.
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // This also refetches the best list through loadData before the next recent page
                // is loaded.
                page++
                loadData()
            }
        })
        binding.recycler.layoutManager = GridLayoutManager(hostActivity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The grid has 4 spans, so best items take one span each and sit four to a
                    // row, while headers, titles and recent cards take a full row; a negative
                    // position falls through to 4.
                    return if (position >= 0 &&
                        concatAdapter.getWrappedAdapterAndPosition(position).first is BestAdapter
                    ) 1 else 4
                }
            }
        }
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) return
                val adapterAndPos = concatAdapter.getWrappedAdapterAndPosition(position)
                if (adapterAndPos.first is BestAdapter) {
                    outRect.bottom = ViewUtils.dpToPx(10)
                    // The column is the item's index within BestAdapter modulo 4. For example,
                    // item 5 gives 5 % 4 = 1, the second column, with 12 dp on the left and 6 dp
                    // on the right; outer columns get 20 dp at the screen edge.
                    when ((adapterAndPos.second as Int) % 4) {
                        0 -> { outRect.left = ViewUtils.dpToPx(20) }
                        1 -> {
                            outRect.left = ViewUtils.dpToPx(12)
                            outRect.right = ViewUtils.dpToPx(6)
                        }
                        2 -> {
                            outRect.left = ViewUtils.dpToPx(6)
                            outRect.right = ViewUtils.dpToPx(12)
                        }
                        3 -> { outRect.right = ViewUtils.dpToPx(20) }
                    }
                }
            }
        })
        binding.recycler.adapter = concatAdapter
    }

    private fun loadRecently() {
        lifecycleScope.launch {
            showRecently(
                if (feedType == 1) {
                    Api.fetchEndBookRecently(channelId, page, pageSize)
                } else {
                    Api.fetchNewBookRecently(channelId, page, pageSize)
                } ?: emptyList()
            )
        }
    }

    private fun showRecently(list: List<WebBook>) {
        // The first page replaces the list and enables refresh and load-more only if it holds
        // items. The last finishRefresh argument marks that there is no more data when fewer than
        // pageSize items arrive; for example, 13 items against 20 ends paging.
        if (page == 1) {
            recentlyAdapter.setItems(list)
            binding.refresh.setEnableRefresh(list.isNotEmpty())
            binding.refresh.setEnableLoadMore(list.isNotEmpty())
            binding.refresh.finishRefresh(0, true, list.size < pageSize)
        } else {
            // Later pages append to the list; an empty page adds nothing, and finishLoadMore then
            // reports no more data.
            recentlyAdapter.addItems(list)
        }
        // Auto load-more stays on only while the recent list holds at least one item.
        binding.refresh.setEnableAutoLoadMore(!ViewUtils.isAdapterEmpty(recentlyAdapter))
        // This is also called for the first page, so the no-more-data state follows the latest
        // page in every case.
        binding.refresh.finishLoadMore(0, true, list.size < pageSize)
        AppUtils.addAdapterIfAbsent(concatAdapter, recentlyTitleAdapter)
        AppUtils.addAdapterIfAbsent(concatAdapter, recentlyAdapter)
    }
}
