/*
 * Shows a tab strip of reading channels over a ViewPager2 with swiping turned off, one
 * ChannelCateFragment page per channel. The channel list comes from the UI state of the shared
 * MainViewModel. Each new list rebuilds the adapter, tab views and mediator, jumps to the channel
 * id from the fragment arguments, and resubscribes to a sticky "NAVIGATE_TO_CATEGORY" event. That
 * event stores a pending (parent id, category id) pair and switches pages. The tab listener, or a
 * direct call, then schedules a delayed hand-off of the pair to the page fragment, which clears
 * it.
 */
package com.solbeno.app.novel.ui.category

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.novel.binding.CateFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.entity.SubCategory
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.ui.main.SearchActivity
import com.solbeno.app.novel.ui.viewmodel.MainViewModel
import com.solbeno.app.novel.widget.StatusView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CateFragment : BaseFragment() {
    /**
     * Inflated on first access, normally in onCreateView; later accesses return the same binding
     * object.
     */
    val binding by lazy {
        CateFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so the category list and its loading state are shared with other
     * fragments of that activity.
     */
    val viewModel by activityViewModels<MainViewModel>()
    /**
     * Nested bundle passed through newInstance; supplies the back-button flag and starting channel
     * id, and is forwarded unchanged to every page fragment.
     */
    private var categoryArgs: Bundle? = null
    /**
     * Set to null once a non-empty list arrives, after which every safe call on it does nothing.
     */
    private var statusView: StatusView? = null
    /**
     * Cancelled before each resubscription, so handlers bound to an earlier list stop receiving
     * events.
     */
    private var navigateJob: Job? = null
    /**
     * First is the parent category id, second the sub-category id, or an empty string for a major
     * category; non-null means a navigation is waiting for its page.
     */
    private var pendingSelection: Pair<String?, String?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryArgs = arguments?.getBundle(AppUtils.extraKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = binding.root
        statusView = StatusView.attachTo(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        EventReporter.onBehaviorEvent("classify_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showBack = categoryArgs?.getBoolean(IntentKeys.showBackKey)
        // A missing bundle or key gives null or false, so the back button stays hidden.
        binding.back.isVisible = showBack == true
        binding.back.setOnClickListener {
            onBackClicked()
        }
        binding.search.setOnClickListener {
            onSearchClicked()
        }
        view.setOnApplyWindowInsetsListener(::onApplyInsets)
        // Collects on the view lifecycle so collection stops with the view; distinctUntilChanged
        // keeps unrelated state updates from rebuilding the pager.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .map { it.channelCategories }
                .distinctUntilChanged()
                .collect { showCategories(it) }
        }
        // Loading starts only when the view model reports an empty channel; otherwise the
        // collector above shows the list already held.
        if (viewModel.hasEmptyChannel) {
            statusView?.showLoading()
            fetchCategories()
        }
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Only positions 0 and 1 report an event.
            when (tab?.position) {
                0 -> EventReporter.onBehaviorEvent("man_click")
                1 -> EventReporter.onBehaviorEvent("woman_click")
            }
            (tab?.customView as? TextView)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                paint.isFakeBoldText = true
            }
            // Fires after the navigation handler switches pages, so the scroll targets the page
            // that just became current.
            if (pendingSelection != null) scheduleScroll(tab?.position ?: 0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            (tab?.customView as? TextView)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                paint.isFakeBoldText = false
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    private fun showCategories(list: List<ChannelCategory>) {
        // An empty list still falls through and installs an adapter with zero pages; the retry
        // action reloads through the view model.
        if (list.isEmpty()) {
            statusView?.showEmpty {
                statusView?.showLoading()
                fetchCategories()
            }
        } else {
            statusView?.let { ViewUtils.removeFromParent(it) }
            statusView = null
        }
        // Page changes come only from tabs or code, never from swipes.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return ChannelCateFragment.newInstance(list[position].channelId, categoryArgs)
            }

            override fun getItemCount() = list.size
        }
        // Removing before adding keeps exactly one registration across repeated list deliveries.
        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createTabView(list[position])
        }.attach()
        // Defaults to 0; if no channel matches, indexOfFirst returns -1 and the current item is
        // left unchanged.
        var channelId = categoryArgs?.getInt(IntentKeys.channelIdKey, 0) ?: 0
        val targetIndex = list.indexOfFirst { it.channelId == channelId }
        if (targetIndex > -1) {
            binding.viewPager.setCurrentItem(targetIndex, false)
        }
        navigateJob?.cancel()
        // Sticky, so an event posted before this subscription is still delivered. Example: a
        // SubCategory whose channel sits at index 1 while page 0 shows stores (parent, category)
        // and switches to page 1; the tab listener then schedules the scroll.
        navigateJob = observeEvent<Any>("NAVIGATE_TO_CATEGORY", isSticky = true) {
            when (it) {
                is MajorCategory -> {
                    val index = list.indexOfFirst { c -> c.channelId == it.channelId }
                    if (index > -1) {
                        pendingSelection = Pair(it.parentCategoryId, "")
                        // When the page is already current no tab selection fires, so the scroll
                        // has to be scheduled here.
                        if (index == binding.viewPager.currentItem) {
                            scheduleScroll(index)
                        } else {
                            binding.viewPager.setCurrentItem(index, false)
                        }
                    }
                }
                is SubCategory -> {
                    val index = list.indexOfFirst { c -> c.channelId == it.channelId }
                    if (index > -1) {
                        pendingSelection = Pair(it.parentCategoryId, it.categoryId)
                        if (index == binding.viewPager.currentItem) {
                            scheduleScroll(index)
                        } else {
                            binding.viewPager.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
    }

    private fun fetchCategories() {
        lifecycleScope.launch {
            viewModel.loadAllCategories()
        }
    }

    /**
     * Does nothing without a pending selection; the 200 ms delay leaves time for the page fragment
     * to be created and attached before it is looked up.
     */
    fun scheduleScroll(tabPosition: Int) {
        if (pendingSelection != null) {
            binding.root.postDelayed({
                scrollToPendingPage(tabPosition)
            }, 200)
        }
    }

    /**
     * If no page fragment is found, the pending pair is still cleared and that navigation is
     * dropped.
     */
    private fun scrollToPendingPage(tabPosition: Int) {
        // FragmentStateAdapter tags its page fragments as "f" + item id
        val fragment = childFragmentManager
            .findFragmentByTag("f$tabPosition") as? ChannelCateFragment
        fragment?.navigateTo(pendingSelection?.first, pendingSelection?.second)
        pendingSelection = null
    }

    private fun createTabView(channel: ChannelCategory): View {
        // The tag carries the channel id; the text starts at the unselected 15 sp size, which the
        // tab listener switches to 19 sp bold.
        val tabTextView = TextView(hostActivity)
        tabTextView.setBackgroundResource(R.drawable.sel_indicator)
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tabTextView.text = channel.channelLabel
        tabTextView.setTextColor(ViewUtils.getCompatColor(R.color.text))
        tabTextView.tag = channel.channelId
        tabTextView.setPadding(ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10), 0)
        return tabTextView
    }

    private fun onBackClicked() {
        hostActivity.onBackPressed()
    }

    private fun onSearchClicked() {
        EventReporter.onBehaviorEvent("search_enter_click", mapOf("from" to "category"))
        SearchActivity.start(hostActivity)
    }

    /**
     * Sets the status-bar top inset as the tab strip's top margin once, then unregisters itself,
     * so later inset changes are ignored; the insets are passed on unconsumed.
     */
    private fun onApplyInsets(view: View, rawInsets: WindowInsets): WindowInsets {
        val insets = WindowInsetsCompat.toWindowInsetsCompat(rawInsets)
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        binding.tabLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = statusBars.top
        }

        view.setOnApplyWindowInsetsListener(null)
        return rawInsets
    }

    companion object {
        fun newInstance(data: Bundle? = null): CateFragment {
            val args = Bundle()
            // Without data no nested bundle is stored, so categoryArgs stays null and every
            // default applies.
            if (data != null) {
                args.putBundle(AppUtils.extraKey, data)
            }
            val fragment = CateFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
