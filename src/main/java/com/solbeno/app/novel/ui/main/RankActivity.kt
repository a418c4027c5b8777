/*
 * Shows ranked novel lists with one page per channel in a ViewPager2, whose pages and tabs are
 * built from the channel categories emitted by RankViewModel. onCreate collects that flow and
 * calls initView on each emission, asking for a load only when the view model reports an empty
 * channel. Each page fragment gets a callback that fills the right-hand drawer with that channel's
 * major categories through initDrawer and then opens it. Picking a category closes the drawer and
 * hands the chosen index back to the fragment. The extras written by start set the rank style for
 * every page and the channel shown first.
 */
package com.solbeno.app.novel.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.novel.binding.ActivityRankBinding
import app.novel.binding.ItemCateBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.ui.viewmodel.RankViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RankActivity : BaseActivity() {

    private val binding: ActivityRankBinding by lazy {
        ActivityRankBinding.inflate(layoutInflater)
    }

    private val viewModel: RankViewModel by viewModels()

    override fun isEdgeToEdge(): Boolean = true

    /**
     * If the right drawer is open, back only closes it, so the screen is not left while the drawer
     * is showing.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha =
                (appBarLayout.totalScrollRange.toFloat() - Math.abs(verticalOffset)) / appBarLayout.totalScrollRange
            binding.rankTitleLayout.alpha = alpha
        })

        binding.back.setOnClickListener { onBackPressed() }

        binding.search.setOnClickListener {
            EventReporter.onBehaviorEvent("search_enter_click", mapOf("from" to "rank"))
            SearchActivity.start(this)
        }

        binding.close.setOnClickListener {
            binding.drawerLayout.closeDrawers()
        }

        // The drawer's major-category list is laid out in two columns.
        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.rankTitle.text = getString(R.string.rank_title, getString(R.string.app_name))

        // Apply the status bar inset once, then stop listening.
        binding.root.setOnApplyWindowInsetsListener { _, wi ->
            val statusBar = WindowInsetsCompat.toWindowInsetsCompat(wi)
                .getInsets(WindowInsetsCompat.Type.statusBars()).top

            // The activity draws edge-to-edge, so the tabs are pushed below the status bar by its
            // height and the drawer content is padded by the same amount.
            val layoutParams = binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = statusBar
            binding.tabLayout.layoutParams = layoutParams
            binding.rightLayout.setPadding(0, statusBar, 0, 0)
            binding.root.setOnApplyWindowInsetsListener(null)
            // The insets are returned unchanged rather than consumed.
            return@setOnApplyWindowInsetsListener wi
        }

        // Every emitted list rebuilds the pager and tabs through initView; collectLatest drops a
        // pending list when a newer one arrives.
        lifecycleScope.launch {
            viewModel.categories.collectLatest {
                initView(it)
            }
        }

        // Loading is requested only when hasEmptyChannel reports true; otherwise the value already
        // held by the view model drives the UI.
        if (viewModel.hasEmptyChannel()) {
            viewModel.loadCategories()
        }

        EventReporter.onBehaviorEvent("list_show", buildExtras())
    }

    /**
     * A new adapter is built on each call, with MajorCategory.ALL at index 0, so the index passed
     * to callback counts ALL as 0 and the channel's first category as 1. If the channel is not
     * found or has no list, only ALL is shown. currentPos marks the highlighted row.
     */
    fun initDrawer(channelId: Int, currentPos: Int, callback: (Int) -> Unit) {
        val recycler = binding.recycler
        val adapter = MajorCategoryAdapter(currentPos) {
            binding.drawerLayout.closeDrawers()
            callback.invoke(it)
        }
        val list = viewModel.categories.value.find { it.channelId == channelId }?.parentCategoryList

        adapter.setItems(listOf(MajorCategory.ALL) + (list ?: emptyList()))
        recycler.adapter = adapter
    }

    fun initView(channels: List<ChannelCategory>) {
        binding.apply {
            // Swiping is disabled, so pages change only by tapping tabs.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = object : FragmentStateAdapter(this@RankActivity) {
                override fun createFragment(position: Int): Fragment {
                    return RankChannelFragment.newInstance(
                        channels[position].channelId,
                        intent.getIntExtra(
                            AppUtils.extraKey, IntentKeys.styleDefault
                        )
                    ).apply {
                        setCallback { channelId, currentPos, callback ->
                            initDrawer(channelId, currentPos, callback)
                            binding.drawerLayout.openDrawer(Gravity.RIGHT)
                        }
                    }
                }

                override fun getItemCount(): Int = channels.size
            }

            tabLayout.addOnTabSelectedListener(TabTextStyleListener())
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.customView = createIndicatorView(channels[position])
            }.attach()

            // The first channel shown comes from extra2Key and defaults to 0. When no channel has
            // that id, indexOfFirst returns -1 and the pager stays on page 0; a match jumps there
            // without animation.
            val channelId = intent.getIntExtra(AppUtils.extra2Key, 0)
            val index = channels.indexOfFirst { it.channelId == channelId }
            if (index > -1) {
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    /**
     * The tag carries the channel id, and the 15sp size matches the unselected size that
     * TabTextStyleListener restores.
     */
    fun createIndicatorView(channel: ChannelCategory): View {
        return TextView(this).apply {
            setBackgroundResource(R.drawable.sel_indicator3)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            text = channel.channelLabel
            setTextColor(Color.WHITE)
            tag = channel.channelId
            setPadding(ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10), ViewUtils.dpToPx(5))
        }
    }

    /**
     * selectedIndex is fixed when the adapter is built, so a click does not move the highlight;
     * the drawer closes and reports the clicked position instead.
     */
    private class MajorCategoryAdapter(
        val selectedIndex: Int, val onItemClick: (Int) -> Unit
    ) : SelectableListAdapter<ItemCateBinding, MajorCategory>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolderWithBinding<ItemCateBinding> {
            val binding = ItemCateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemCateBinding>, position: Int
        ) {
            val item = items[position]
            holder.binding.apply {
                root.isSelected = selectedIndex == position
                root.text = item.parentCategoryName
                root.setOnClickListener {
                    // The reported position is the bound adapter position, which includes the ALL
                    // entry at 0.
                    onItemClick.invoke(position)
                }
            }
        }
    }

    companion object {
        /**
         * With no arguments, the screen opens with styleDefault, channel id 0 and the
         * "rank_detail" source.
         */
        fun start(
            context: Context,
            rankType: Int = IntentKeys.styleDefault,
            channelId: Int = 0,
            from: String = "rank_detail"
        ) {
            context.startActivity(Intent(context, RankActivity::class.java).apply {
                putExtra(AppUtils.extraKey, rankType)
                putExtra(AppUtils.extra2Key, channelId)
                putExtra(AppUtils.fromKey, from)
            })
        }
    }
}
