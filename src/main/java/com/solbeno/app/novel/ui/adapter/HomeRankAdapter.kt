/*
 * Builds a one-row home section that holds a three-page ranking pager, matching tabs and a "more"
 * link. onCreateViewHolder wires all of it: it gives the ViewPager2 a FragmentStateAdapter that
 * makes one GridFragment per page, reports an event when a page is selected, and fills the
 * TabLayout with text views from createCategoryView. Each GridFragment reads its ranking type from
 * its arguments, fetches its ranking when it resumes with nothing shown, and lays the books out in
 * a horizontal three-row grid. onBindViewHolder does nothing, since the row has no per-position
 * data.
 */
package com.solbeno.app.novel.ui.adapter

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.novel.binding.HomeRankBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.ui.main.RankActivity
import com.solbeno.app.novel.widget.ViewPagerTouchLayout
import kotlinx.coroutines.launch

class HomeRankAdapter(private val activity: FragmentActivity) :
    SelectableListAdapter<HomeRankBinding, Any>() {
    /**
     * One ranking page. It must be created through newInstance so its arguments carry the ranking
     * type; otherwise onCreate falls back to IntentKeys.styleDefault.
     */
    class GridFragment : BaseFragment() {

        companion object {
            /**
             * The pager passes its page index (0, 1 or 2) as rankingType, stored under
             * AppUtils.extraKey and read back in onCreate.
             */
            fun newInstance(rankingType: Int): GridFragment {
                val args = Bundle()
                args.putInt(AppUtils.extraKey, rankingType)
                val fragment = GridFragment()
                fragment.arguments = args
                return fragment
            }
        }

        private var rankType: Int = IntentKeys.styleDefault

        /**
         * Created lazily from requireActivity(), so it is first touched in onCreateView, while the
         * fragment is attached. onCreateView and onViewCreated both use this one instance.
         */
        private val recyclerView: RecyclerView by lazy { RecyclerView(requireActivity()) }

        private val bookAdapter by lazy { RankListAdapter("home_rank") }

        /**
         * True for the length of a fetch, so onResume does not start a second request while one is
         * in flight.
         */
        private var loading = false
        private fun loadData() {
            lifecycleScope.launch {
                loading = true
                val books = Api.fetchRanking(rankType, 14)
                // A null result is shown as an empty list, replacing whatever the adapter held
                // before.
                bookAdapter.setItems(books ?: emptyList())
                loading = false
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            rankType = arguments?.getInt(AppUtils.extraKey, IntentKeys.styleDefault)
                ?: IntentKeys.styleDefault
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return ViewPagerTouchLayout(hostActivity).also { it.addView(recyclerView) }
        }

        override fun onResume() {
            super.onResume()
            EventReporter.onBehaviorEvent(
                "list_show",
                mapOf("from" to "library")
            )
            // Load only when nothing is shown yet and no request is running
            if (!loading && ViewUtils.isAdapterEmpty(bookAdapter)) {
                loadData()
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Three rows that scroll sideways: items fill each column top to bottom, so 14 books
            // take five columns (four full, one holding two).
            recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = bookAdapter
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<HomeRankBinding> {
        val viewBinding = HomeRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The lambda given to the holder sets up the whole section: the "more" click, the pager,
        // the page events and the tabs.
        return BaseViewHolderWithBinding(viewBinding) {
            it.more.setOnClickListener { view ->
                EventReporter.onBehaviorEvent("library_list_fulllist_click")
                // The current page index is handed to RankActivity, so the full list opens on the
                // ranking being viewed.
                RankActivity.start(view.context, it.viewPager.currentItem)
            }
            val fragmentAdp = object : FragmentStateAdapter(activity) {
                // Three pages, one per ranking. With offscreenPageLimit 3 below, every page stays
                // created while the user swipes between them.
                override fun getItemCount(): Int = 3
                override fun createFragment(position: Int): Fragment {
                    return GridFragment.newInstance(position)
                }
            }
            it.viewPager.adapter = fragmentAdp
            it.viewPager.offscreenPageLimit = 3
            it.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pages 0, 1 and 2 map to the hot, new and end list events, in the same order
                    // as the tabs below.
                    val event = when (position) {
                        0 -> "library_list_hotlist_click"
                        1 -> "library_list_newlist_click"
                        2 -> "library_list_endlist_click"
                        else -> ""
                    }
                    EventReporter.onBehaviorEvent(event, mapOf("from" to "library"))
                }
            })
            // The mediator builds one tab per page on attach. Each tab gets a custom text view
            // whose tag holds the IntentKeys style value for that position.
            TabLayoutMediator(it.cateLayout, it.viewPager) { tab, pagePosition ->
                val context = it.root.context
                when (pagePosition) {
                    0 -> {
                        tab.customView =
                            createCategoryView(
                                context,
                                AppUtils.getStringResource(R.string.rank_hot),
                                IntentKeys.styleDefault
                            )
                    }

                    1 -> {
                        tab.customView =
                            createCategoryView(
                                context,
                                AppUtils.getStringResource(R.string.rank_new),
                                IntentKeys.styleAlt
                            )
                    }

                    2 -> {
                        tab.customView = createCategoryView(
                            context,
                            AppUtils.getStringResource(R.string.rank_end),
                            IntentKeys.styleThird
                        )
                    }
                }
            }.attach()
        }
    }

    /**
     * Builds one tab label: centered 15sp text with 14dp by 6dp padding and a selector background.
     * Its text color comes from a color state list, so the color can follow the tab's state.
     */
    private fun createCategoryView(
        context: Context,
        categoryName: String,
        categoryId: Int
    ): View {
        return TextView(context).apply {
            tag = categoryId
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(
                ViewUtils.dpToPx(14),
                ViewUtils.dpToPx(6),
                ViewUtils.dpToPx(14),
                ViewUtils.dpToPx(6)
            )
            gravity = Gravity.CENTER
            text = categoryName
            setBackgroundResource(R.drawable.sel_cate_btn)
            setTextColor(
                ContextCompat.getColorStateList(
                    AppHolder.instance,
                    R.color.sel_66_white
                )
            )
        }
    }

    /**
     * The section is always a single row; all its content comes from the pager, not from items.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<HomeRankBinding>,
        position: Int
    ) {
    }
}
