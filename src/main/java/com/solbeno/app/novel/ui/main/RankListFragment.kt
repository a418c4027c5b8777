/*
 * Shows one ranked book list for a channel and category, with three radio buttons that switch
 * between ranking types. newInstance packs the arguments and onCreate reads them back.
 * onCreateView adds a status overlay, and onViewCreated builds the buttons and starts the first
 * load. Each load cancels the previous job, fetches one page from Api.queryRankingBooks, and
 * updateUI either replaces or appends the adapter items and sets the refresh and load-more state.
 * The chosen type is written into the parent RankChannelFragment, and onResume reads it back to
 * select the matching button.
 */
package com.solbeno.app.novel.ui.main

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.novel.binding.FragmentRankListBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.ui.adapter.RankingAdapter
import com.solbeno.app.novel.widget.StatusView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RankListFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance, so the same view tree is returned each time
     * onCreateView runs.
     */
    private val binding by lazy {
        FragmentRankListBinding.inflate(layoutInflater)
    }

    private var statusView: StatusView? = null

    /**
     * The only in-flight request; it is cancelled before each new load, so a stale page cannot
     * arrive after a type switch.
     */
    private var loadJob: Job? = null

    private var channelId = 0
    private var rankType = IntentKeys.styleDefault
    private lateinit var mMajorCategory: MajorCategory

    /**
     * The source label is fixed from rankType at first access, which happens in initView after
     * onCreate, and is not recomputed when a button switches the type.
     */
    private val mAdapter by lazy {
        val source = when (rankType) {
            IntentKeys.styleDefault -> "rank_hot"
            IntentKeys.styleAlt -> "rank_new"
            IntentKeys.styleThird -> "rank_end"
            else -> ""
        }
        RankingAdapter(source)
    }

    /**
     * Pages are 1-based, and page 1 means the adapter contents are replaced rather than appended.
     */
    private var page = 1
    private val pageSize = 20

    companion object {
        fun newInstance(
            channelId: Int,
            rankType: Int,
            majorCategory: MajorCategory
        ): RankListFragment {
            val args = Bundle()
            args.putInt(AppUtils.extraKey, channelId)
            args.putInt(AppUtils.extra2Key, rankType)
            args.putParcelable(AppUtils.extra3Key, majorCategory)
            val fragment = RankListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment falls back to channel 0, the default style and an empty
        // MajorCategory.
        channelId = arguments?.getInt(AppUtils.extraKey) ?: 0
        rankType = arguments?.getInt(AppUtils.extra2Key) ?: IntentKeys.styleDefault
        mMajorCategory = arguments?.getParcelable(AppUtils.extra3Key) ?: MajorCategory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Because the binding outlives the view, a re-created view still holds the previous
        // overlay, which is removed so only one StatusView exists.
        statusView?.let { binding.root.removeView(it) }
        val status = StatusView(hostActivity)
        // A width of 0 with start and end constraints spans from the radio group to the parent's
        // end; the overlay is 270dp tall and sits 80dp below the top.
        binding.root.addView(
            status, ConstraintLayout.LayoutParams(
                0,
                ViewUtils.dpToPx(270)
            ).also {
                it.startToEnd = R.id.radio_group
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.topMargin = ViewUtils.dpToPx(80)
            }
        )
        statusView = status
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Follow the rank type selected in the parent fragment
        val parentFragment = parentFragment as? RankChannelFragment ?: return
        val type = parentFragment.rankType
        if (type != rankType) {
            var tagView: View? = null
            binding.radioGroup.let {
                // If several children carry the tag, the last one wins; if none matches, nothing
                // is checked.
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    if (child.tag == type) {
                        tagView = child
                    }
                }
            }
            tagView?.let {
                // Checking the button fires the change listener, which updates rankType and
                // reloads page 1.
                binding.radioGroup.check(it.id)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData(true)
    }

    private fun initView() {
        // The radio group persists with the binding, so old buttons are cleared before the three
        // are added again.
        binding.radioGroup.removeAllViews()
        binding.radioGroup.addView(
            createRankButton(
                IntentKeys.styleDefault, getString(R.string.rank_hot)
            )
        )
        binding.radioGroup.addView(
            createRankButton(
                IntentKeys.styleAlt, getString(R.string.rank_new)
            )
        )
        binding.radioGroup.addView(
            createRankButton(
                IntentKeys.styleThird, getString(R.string.rank_end)
            )
        )
        binding.radioGroup.setOnCheckedChangeListener { rg, checkedId ->
            val tag = rg.findViewById<View>(checkedId)?.tag
            // A missing or non-Int tag falls back to the default style.
            rankType = when (tag) {
                is Int -> tag
                else -> IntentKeys.styleDefault
            }
            reportRankClick()
            (parentFragment as? RankChannelFragment)?.rankType = rankType
            binding.rankDesc.text = when (rankType) {
                IntentKeys.styleAlt -> {
                    getString(R.string.rank_new_desc)
                }

                IntentKeys.styleThird -> {
                    getString(R.string.rank_end_desc)
                }

                else -> {
                    getString(R.string.rank_hot_desc)
                }
            }
            // The list is emptied and the loading state shown before the reload, so old rankings
            // are not visible during the request.
            mAdapter.clearItems()
            statusView?.showLoading()
            loadData(true)
        }
        // Sets the initial description with the same mapping as the listener: any type other than
        // styleAlt or styleThird gets the hot description.
        binding.rankDesc.text = when (rankType) {
            IntentKeys.styleAlt -> {
                getString(R.string.rank_new_desc)
            }

            IntentKeys.styleThird -> {
                getString(R.string.rank_end_desc)
            }

            else -> {
                getString(R.string.rank_hot_desc)
            }
        }

        // Both gestures stay off until updateUI enables them after the first page.
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }
        })

        binding.recycler.layoutManager = LinearLayoutManager(hostActivity)
        binding.recycler.adapter = mAdapter
    }

    private fun createRankButton(type: Int, name: String): RadioButton {
        val radioButton = RadioButton(hostActivity)
        radioButton.id = View.generateViewId()
        radioButton.text = name
        radioButton.tag = type
        radioButton.gravity = Gravity.CENTER
        // Passing 0 removes the radio indicator, so the selected state shows only through the
        // background and text colour selectors.
        radioButton.setButtonDrawable(0)
        radioButton.setBackgroundResource(R.drawable.sel_cate_vertical)
        radioButton.setTextColor(
            ContextCompat.getColorStateList(
                hostActivity, R.color.sel_66_primary
            )
        )
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        radioButton.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(50)
        )

        // The checked state is set before the group's listener is installed, so building the
        // buttons does not trigger a reload.
        radioButton.isChecked = type == rankType
        return radioButton
    }

    /**
     * A refresh clears the no-more-data flag, scrolls to the top and resets to page 1; otherwise
     * the page number is advanced before the request.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh) {
            binding.refresh.setNoMoreData(false)
            binding.refresh.finishLoadMore(false)
            binding.recycler.scrollToPosition(0)
            page = 1
        } else {
            page++
        }
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val books = Api.queryRankingBooks(
                channelId, rankType, page, pageSize, mMajorCategory.parentCategoryId, null
            )
            // A null result is treated as an empty list, which on page 1 shows the empty state.
            updateUI(books ?: emptyList())
        }
    }

    /**
     * With pageSize 20, a first page of 12 books calls finishRefresh with noMoreData true because
     * 12 < 20, while a later page of 20 keeps load-more available.
     */
    private fun updateUI(list: List<WebBook>): RefreshLayout {
        if (page == 1) {
            mAdapter.setItems(list)
            binding.refresh.setEnableRefresh(list.isNotEmpty())

            val loadMoreEnable = list.isNotEmpty()
            binding.refresh.setEnableLoadMore(loadMoreEnable)

            binding.refresh.finishRefresh(0, true, list.size < pageSize)

            if (list.isEmpty()) {
                // The empty view's action retries from page 1 and shows loading meanwhile.
                statusView?.showEmpty {
                    statusView?.showLoading()
                    loadData(true)
                }
            } else {
                statusView?.hide()
            }
        } else {
            mAdapter.addItems(list)
            binding.refresh.finishLoadMore(0, true, list.size < pageSize)
        }
        // This final call overrides the load-more setting above: load-more stays enabled whenever
        // the adapter holds any items.
        return binding.refresh.setEnableLoadMore(!ViewUtils.isAdapterEmpty(mAdapter))
    }

    private fun reportRankClick() {
        // Unknown types report an empty action name; the extras are null when the host is not a
        // BaseActivity.
        val actionName = when (rankType) {
            IntentKeys.styleDefault -> "library_list_hotlist_click"
            IntentKeys.styleAlt -> "library_list_newlist_click"
            IntentKeys.styleThird -> "library_list_endlist_click"
            else -> ""
        }
        EventReporter.onBehaviorEvent(actionName, (requireActivity() as? BaseActivity)?.buildExtras())
    }
}
