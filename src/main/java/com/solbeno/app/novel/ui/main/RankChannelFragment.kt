/*
 * Shows one ranking channel as a set of tabs with a swipeable page behind each. onCreate reads the
 * channel id and rank type from the arguments. onViewCreated then collects the activity-scoped
 * RankViewModel's categories flow and picks the entry whose channelId matches. setupTabs turns
 * that entry into pages and tabs, with MajorCategory.ALL always first and one RankListFragment per
 * page. The "more" button passes the channel and the current page to a callback set by the host,
 * which can then select a page.
 */
package com.solbeno.app.novel.ui.main

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import app.novel.binding.FragmentRankChannelBinding
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.ui.viewmodel.RankViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RankChannelFragment : BaseFragment() {

    companion object {

        /**
         * Stores channelId under AppUtils.extraKey and rankType under AppUtils.extra2Key, and
         * onCreate reads them back with the same keys, so both places must change together.
         */
        fun newInstance(
            channelId: Int, rankType: Int
        ): RankChannelFragment {
            val bundle = Bundle()
            bundle.putInt(AppUtils.extraKey, channelId)
            bundle.putInt(AppUtils.extra2Key, rankType)
            return RankChannelFragment().also { it.arguments = bundle }
        }
    }

    private var channelId = 0
    /**
     * The host sets this through setCallback, and it receives the channel id, the current page
     * index and a lambda that scrolls the pager to a given index.
     */
    private var callback: ((channelId: Int, position: Int, selectCallback: ((Int) -> Unit)) -> Unit)? =
        null

    private val binding by lazy {
        FragmentRankChannelBinding.inflate(layoutInflater)
    }

    /**
     * onCreate overwrites this from the arguments and falls back to IntentKeys.styleDefault when
     * the key is absent.
     */
    var rankType = IntentKeys.styleDefault

    private val viewModel: RankViewModel by activityViewModels()

    private var tabMediator: TabLayoutMediator? = null

    /**
     * The adapter and the tab configurer both read the same majorCategories list, so tab i and
     * page i always come from the same MajorCategory.
     */
    private fun setupTabs(majorCategories: List<MajorCategory>) {


        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return RankListFragment.newInstance(
                    channelId,
                    rankType,
                    majorCategories[position],
                )
            }

            override fun getItemCount(): Int {
                return majorCategories.size
            }
        }
        // The old mediator is detached first so that a second emission from the categories flow
        // does not leave two mediators driving the same TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { tab, i ->
            tab.customView = createTabView(majorCategories[i])

        }.also { it.attach() }
    }

    /**
     * The tab's text is parentCategoryName and its tag is parentCategoryId, while the sel_
     * drawable and color state list restyle it when it is selected.
     */
    private fun createTabView(channel: MajorCategory): View {
        return TextView(hostActivity).apply {
            setBackgroundResource(R.drawable.sel_indicator2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            text = channel.parentCategoryName
            setTextColor(
                ContextCompat.getColorStateList(
                    hostActivity,
                    R.color.sel_text_primary
                )
            )
            tag = channel.parentCategoryId
            setPadding(
                ViewUtils.dpToPx(13), ViewUtils.dpToPx(6), ViewUtils.dpToPx(13), ViewUtils.dpToPx(6)
            )
        }
    }



    fun setCallback(callback: ((channelId: Int, position: Int, selectCallback: ((Int) -> Unit)) -> Unit)) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give channel 0.
        channelId = arguments?.getInt(AppUtils.extraKey, 0) ?: 0
        rankType = arguments?.getInt(
            AppUtils.extra2Key,
            IntentKeys.styleDefault
        ) ?: IntentKeys.styleDefault

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda handed to the host animates the pager to any index the host returns, so
        // returning 3 selects the fourth tab.
        binding.more.setOnClickListener {
            this.callback?.invoke(
                channelId,
                binding.viewPager.currentItem
            ) {
                binding.viewPager.setCurrentItem(it, true)
            }
        }
        // Rebuild the tabs whenever this channel's categories change
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any unfinished rebuild when a newer category list arrives. If
            // no entry matches channelId, only the ALL tab is built, giving a one-page pager.
            viewModel.categories.map { categories ->
                categories.firstOrNull { it.channelId == channelId }
            }.collectLatest { category ->
                setupTabs(
                    listOf(MajorCategory.ALL).plus(
                        category?.parentCategoryList ?: listOf()
                    )
                )
            }
        }
    }
}
