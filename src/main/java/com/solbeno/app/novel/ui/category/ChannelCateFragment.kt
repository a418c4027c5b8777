/*
 * Shows one channel's major categories as tabs over a ViewPager2, with one MajorCateFragment per
 * page. The activity-scoped MainViewModel state is narrowed to the entry whose channelId matches
 * this fragment's, deduplicated, and each new value rebuilds the pager with MajorCategory.ALL
 * first. navigateTo switches to a parent category page and stores the wanted child category id in
 * pendingCategoryId. schedulePendingSelection then hands that id to the page fragment after a
 * short delay, called either from onPageSelected or directly when the page was already showing.
 */
package com.solbeno.app.novel.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import app.novel.binding.FragmentChannelCateBinding
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.ui.viewmodel.MainViewModel
import com.solbeno.app.novel.utils.LogUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ChannelCateFragment() : BaseFragment() {
    /**
     * Inflated once on first access and kept for the fragment's whole life, so every onCreateView
     * call returns the same root view.
     */
    val binding by lazy { FragmentChannelCateBinding.inflate(layoutInflater) }
    private val mainViewModel: MainViewModel by activityViewModels()
    private var channelId: Int = 0
    /**
     * The list last given to setupPager, with ALL at index 0; it stays null until the first state
     * emission, and navigateTo then finds index -1 and does nothing.
     */
    private var majorCategories: List<MajorCategory>? = null
    private var dataBundle: Bundle? = null

    companion object {
        @JvmStatic
        fun newInstance(channelId: Int, data: Bundle?): ChannelCateFragment {
            return ChannelCateFragment().apply {
                arguments = Bundle().apply {
                    putInt(AppUtils.extraKey, channelId)
                    data?.let {
                        putBundle(AppUtils.extra2Key, it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the channel id falls back to 0.
        channelId = arguments?.getInt(AppUtils.extraKey, 0) ?: 0
        dataBundle = arguments?.getBundle(AppUtils.extra2Key)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.uiState
                .map { it.channelCategories.firstOrNull { category -> category.channelId == channelId } }
                .distinctUntilChanged()
                .collect {
                    // ALL always comes first, so real parent categories start at page 1; when no
                    // channel entry matches, the pager shows only the ALL page.
                    val categories = mutableListOf(MajorCategory.ALL)
                    it?.parentCategoryList?.let {
                        categories.addAll(it)
                    }
                    setupPager(categories)
                }
        }
    }

    private var pendingCategoryId: String? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    fun navigateTo(parentCategoryId: String?, categoryId: String?) {
        // The search covers the list with ALL in front, so the second parent category in the state
        // gives index 2.
        val index = majorCategories?.indexOfFirst {
            it.parentCategoryId == parentCategoryId
        } ?: -1
        LogUtils.log("navigateTo 一级分类 parentCategoryId=$parentCategoryId, categoryId=$categoryId, index=$index")
        if (index > -1) {
            // setCurrentItem(index, false) 在切换后会触发 onPageSelected → schedulePendingSelection
            // 但 onPageSelected 只在页码变化时才回调，所以此处避免重复调用 schedulePendingSelection
            // 如果页码已经是 index，手动调度一次即可
            pendingCategoryId = categoryId
            if (binding.viewPager.currentItem == index) {
                // 页码未改变，onPageSelected 不会触发，手动调度
                schedulePendingSelection(index)
            } else {
                binding.viewPager.setCurrentItem(index, false)
                // onPageSelected 会触发 schedulePendingSelection（含事件上报）
            }
        }
    }

    /**
     * The 200 ms delay gives the adapter time to create the target page. pendingCategoryId is read
     * when the delayed task runs, not when it is posted.
     */
    fun schedulePendingSelection(position: Int) {
        if (pendingCategoryId != null) {
            binding.root.postDelayed({
                // Skips the work if the fragment was detached during the delay, because
                // childFragmentManager can only be used while attached.
                if (!isAdded) return@postDelayed
                val fm = childFragmentManager
                // FragmentStateAdapter tags its pages "f" plus the item id, and the default item
                // id is the position.
                val fragment = fm.findFragmentByTag("f$position")
                if (fragment is MajorCateFragment) {
                    fragment.navigateTo(pendingCategoryId)
                }
                // Cleared even when no matching page was found, so a later page change does not
                // re-deliver a stale id.
                pendingCategoryId = null
            }, 200)
        }
    }

    private fun setupPager(majorCategories: List<MajorCategory>) {
        this.majorCategories = majorCategories
        // Removes the previous callback so that repeated rebuilds do not stack callbacks, which
        // would report and schedule several times per page change.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reported on every page change, including the programmatic one made by
                // navigateTo.
                EventReporter.onBehaviorEvent("firc_click")
                schedulePendingSelection(position)
            }
        }
        pageChangeCallback = callback
        binding.viewPager.registerOnPageChangeCallback(callback)

        // A new adapter is set on each emission, so all pages are recreated from the new list.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@ChannelCateFragment) {
            override fun createFragment(position: Int): Fragment {
                return MajorCateFragment.newInstance(
                    channelId,
                    majorCategories[position],
                    dataBundle
                )
            }

            override fun getItemCount(): Int {
                return majorCategories.size
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val customView = createTabView(majorCategories[position])
            tab.customView = customView
        }.attach()
    }

    /**
     * Builds the tab view with 13 dp horizontal and 6 dp vertical padding. The color state list
     * and the background drawable follow the tab's selected state, and the tag holds the
     * parentCategoryId.
     */
    fun createTabView(channel: MajorCategory): View {
        val view = TextView(hostActivity)
        view.setBackgroundResource(R.drawable.sel_indicator2)
        view.textSize = 14f
        view.text = channel.parentCategoryName
        view.setTextColor(
            ContextCompat.getColorStateList(
                hostActivity,
                R.color.sel_text_primary
            )
        )
        view.tag = channel.parentCategoryId
        val padding = ViewUtils.dpToPx(6)
        val padding2 = ViewUtils.dpToPx(13)
        view.setPadding(padding2, padding, padding2, padding)
        return view
    }

}
