/*
 * Builds the home library screen: a search bar, a VIP button and a pull-to-refresh list whose
 * sections come from a ConcatAdapter. After the view is created, initView wires the listeners and
 * the adapter, then initData shows a loading overlay and starts coroutines on the view lifecycle
 * scope. These coroutines collect slices of MainViewModel.uiState, the pay user flow and the
 * last-read book, handing each to a collector object that receives this fragment. The overlay goes
 * away after five seconds, or sooner through cancelDelayedHide. Pull-to-refresh and a sticky
 * USER_LOADED event both call viewModel.refreshAll.
 */
package com.solbeno.app.novel.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.novel.binding.FragmentMainBinding
import app.novel.binding.HomeSimpleTitleBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.ui.adapter.BookCardAdapter
import com.solbeno.app.novel.ui.adapter.HomeCategoryAdapter
import com.solbeno.app.novel.ui.adapter.HomeRankAdapter
import com.solbeno.app.novel.ui.adapter.HomeRecommendAdapter
import com.solbeno.app.novel.ui.adapter.LibraryEntryAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import com.solbeno.app.novel.ui.pay.VipActivity
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.ui.viewmodel.MainViewModel
import com.solbeno.app.novel.widget.RecentlyReadView
import com.solbeno.app.novel.widget.StatusView
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MainFragment : BaseFragment() {

    /**
     * The lazy lives as long as the fragment, so every call to onCreateView returns the same root
     * view rather than inflating a new one.
     */
    internal val binding: FragmentMainBinding by lazy(MainFragmentBindingInflater(this))

    /**
     * Holds the overlay attached in onCreateView and becomes null once it is removed, so later
     * hide calls do nothing.
     */
    private var statusView: StatusView? = null
    /**
     * The callback reads viewModel only when it runs, so building this adapter does not create the
     * view model.
     */
    internal val mRecommendAdapter = HomeRecommendAdapter("home_recommend") {
        viewModel.loadEditorPicks()
    }
    /**
     * Built lazily, so hostActivity is read on first use rather than when the fragment is
     * constructed.
     */
    internal val mHomeRankAdapter by lazy { HomeRankAdapter(hostActivity as FragmentActivity) }
    internal val mHomeCateAdapter = HomeCategoryAdapter { viewModel.loadHotCategories() }
    internal var recentlyReadView: RecentlyReadView? = null
    /**
     * The title text is fixed on first access: R.string.guess_you_like when Data.needsLoginCheck
     * is true, otherwise R.string.hot_best. Later changes to the flag do not update it.
     */
    internal val mHomeGuessTitleAdapter by lazy {
        SingleViewAdapter(HomeSimpleTitleBinding.inflate(layoutInflater).apply {
            root.setText(
                if (Data.needsLoginCheck) {
                    R.string.guess_you_like
                } else {
                    R.string.hot_best
                }
            )
        }.root)
    }
    internal val mHomeGuessAdapter: BookCardAdapter by lazy(HomeGuessAdapterFactory)
    /**
     * The order of the adapters sets the section order on screen, from top to bottom.
     */
    internal val mAdapter by lazy {
        ConcatAdapter(LibraryEntryAdapter(), mRecommendAdapter, mHomeRankAdapter, mHomeCateAdapter)
    }
    internal val viewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        MainFragmentViewModelStoreProducer(this),
        MainFragmentCreationExtrasProducer(null, this),
        MainFragmentViewModelFactoryProducer(this)
    )
    /**
     * The pending hide task is kept so cancelDelayedHide can remove it from the queue and run it
     * early.
     */
    private var delayedHideTask: Runnable? = null

    override fun onVisible() {
        super.onVisible()
        EventReporter.onBehaviorEvent("library_show")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        statusView = StatusView.attachTo(binding.root)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.search.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.search.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        statusView?.showLoading()
        // Hide the loading status after 5 seconds unless it was hidden earlier
        val task = Runnable { hideStatusView() }.also {
            delayedHideTask = it
        }
        binding.root.postDelayed(task, 5000)
        // Each collection stops when the view is destroyed. distinctUntilChanged skips a slice
        // that did not change when another part of uiState does.
        viewLifecycleOwner.lifecycleScope.launch {
            HotWordsFlow(viewModel.uiState).distinctUntilChanged().collect {
                binding.search.setData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            EditorPicksFlow(viewModel.uiState).distinctUntilChanged()
                .collect(BookListCollector(this@MainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            HotCategoriesFlow(viewModel.uiState).distinctUntilChanged()
                .collect(ShelfListCollector(this@MainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            GuessFeedFlow(viewModel.uiState).distinctUntilChanged()
                .collect(LoadResultCollector(this@MainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous handler when a new user value arrives.
            PaySdk.userFlow.collectLatest(VipEntryCollector(this@MainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // When getLastReadBook returns null, nothing is collected and the recently read view
            // is never fed.
            appDb.bookDao.getLastReadBook()?.collectLatest(RecentlyReadCollector(this@MainFragment, this))
        }
        // Because the event is sticky, it is still delivered if it was posted before this observer
        // registered.
        observeEvent<Any>("USER_LOADED", minActiveState = Lifecycle.State.CREATED, isSticky = true) {
            viewModel.refreshAll()
        }
    }

    /**
     * Removes the pending callback and then runs it at once, so the overlay hides now instead of
     * after five seconds. Clearing the field makes a second call do nothing.
     */
    internal fun cancelDelayedHide() {
        delayedHideTask?.let { binding.root.removeCallbacks(it) }
        delayedHideTask?.run()
        delayedHideTask = null
    }

    private fun hideStatusView() {
        statusView?.let {
            ViewUtils.removeFromParent(it)
        }
        statusView = null
    }

    private fun onVipClick(view: View) {
        VipActivity.start(hostActivity, "home")
    }

    private fun onSearchItemClick(s: String?, i: Int) {
        EventReporter.onBehaviorEvent("search_enter_click", mapOf("from" to "library"))
        // Passes the current hot words, taken from a snapshot of uiState, together with the word
        // that was clicked.
        SearchActivity.start(hostActivity, viewModel.uiState.value.hotWords, s!!)
    }

    private fun initView() {
        addStatusBarHeightPaddingTop(binding.root)
        binding.vip.setOnClickListener(::onVipClick)
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refreshAll()
                // The refresh indicator stops after a fixed 1500 ms, whether or not refreshAll has
                // finished.
                ViewUtils.mainHandler.postDelayed({
                    binding.refresh.finishRefresh()
                }, 1500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadHomeGuess(false)
            }
        })
        binding.recycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.recycler.adapter = mAdapter
        // Indents the search content by 48 dp on the left only.
        binding.search.setContentPadding(ViewUtils.dpToPx(48), 0, 0, 0)
        binding.search.setItemOnClickListener(::onSearchItemClick)
    }
}
