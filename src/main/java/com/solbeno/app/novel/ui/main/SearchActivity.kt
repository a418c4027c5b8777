/*
 * Runs a search screen where every way of searching (the search button, the keyboard's search key,
 * a history tag or a hot-word tag) ends in the search button's click handler and then in
 * startSearch. startSearch hides the tag groups, shows a loading StatusView, records the keyword,
 * empties the result list, cancels any running jobs and then starts loading page 1. Results go
 * through one ConcatAdapter in a 4-column grid: BestAdapter items fill one cell each, and every
 * other item spans the full row. History is kept most-recent-first, capped at 10 and saved through
 * AppSettings on each change. searchJob, recommendJob, statusView and concatAdapter are internal
 * so SearchTextWatcher can reset the screen when the input is emptied.
 */
package com.solbeno.app.novel.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.binding.SearchActivityBinding
import app.novel.binding.SearchRecommendTitleBinding
import app.novel.dialog.MessageDialog
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.ui.adapter.BestAdapter
import com.solbeno.app.novel.ui.adapter.BookSummaryAdapter
import com.solbeno.app.novel.ui.adapter.EmptyStateAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.KeyboardUtils
import com.solbeno.app.novel.widget.StatusView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedList

class SearchActivity : BaseActivity() {

    override fun isEdgeToEdge(): Boolean = true

    internal val binding by lazy { SearchActivityBinding.inflate(layoutInflater) }
    /**
     * Kept as a mutable ArrayList because loadSearchHot clears and refills it when the intent
     * brought no words.
     */
    private val hotWords by lazy { intent.getStringArrayListExtra(AppUtils.extraKey) ?: arrayListOf() }
    /**
     * Most recent keyword first; addHistory keeps it at no more than 10 entries.
     */
    internal val history = LinkedList<String>()

    /**
     * start() always puts this extra, as an empty string by default, so callers below check for
     * both null and empty.
     */
    private val defaultWord by lazy { intent.getStringExtra(AppUtils.extra2Key) }
    /**
     * Attached to the root on the first search and reused after that.
     */
    internal var statusView: StatusView? = null
    /**
     * Cancelled by each new search and whenever the input becomes empty.
     */
    internal var searchJob: Job? = null
    internal var recommendJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        addStatusBarHeightPaddingTop(binding.root)

        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.refresh.setOnClickListener {
            binding.input.clearFocus()
            KeyboardUtils.hideSoftInput(binding.input)
        }

        (if (defaultWord.isNullOrEmpty()) {
            getString(R.string.search_hint)
        } else {
            defaultWord
        }).let {
            // The hint shows the default keyword when one was passed, otherwise the generic search
            // hint.
            binding.input.hint = it
        }

        binding.search.setOnClickListener { view ->
            // ignore repeated taps in quick succession
            if (ViewUtils.isFastClick(view)) return@setOnClickListener
            // An empty field falls back to the default keyword and writes it into the field. For
            // example, with an empty input and a default of "magic", the text becomes "magic" and
            // that is what gets searched and saved to history.
            var key = binding.input.text.toString().trim()
            if (key.isEmpty()) {
                defaultWord?.let {
                    if (it.isNotEmpty()) {
                        binding.input.setText(it)
                        key = it
                    }
                }
            }
            if (key.isEmpty()) {
                ViewUtils.showToastResource(R.string.search_hint)
            } else {
                EventReporter.onBehaviorEvent("search_click", mapOf("key" to key))
                startSearch(key)
            }
        }

        // Returns true for every editor action, so only IME_ACTION_SEARCH does anything here and
        // the editor's default handling never runs.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.search.performClick()
            }
            true
        }

        binding.input.addTextChangedListener(SearchTextWatcher(binding, this))

        binding.searchClear.setOnClickListener {
            binding.input.setText("")
        }

        // Focus and the keyboard are requested 200 ms after the view is posted to, so the screen
        // opens ready for typing.
        binding.input.postDelayed({
            binding.input.requestFocus()
            KeyboardUtils.showSoftInput(binding.input)
        }, 200)

        binding.historyClear.setOnClickListener {
            MessageDialog(this)
                .setHtmlContent(getString(R.string.search_history_clear_prompt))
                .showRightButton(getString(R.string.ok)) {
                    // Clears both the in-memory list and the saved list; refreshHistory then sees
                    // an empty history and hides the group.
                    history.clear()
                    AppSettings.saveStringList(IntentKeys.searchHistoryKey, emptyList())
                    refreshHistory(false)
                }
                .show()
        }

        // pull gestures are off; the load callback fetches the next result page
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnLoadMoreListener { _ ->
            page++
            loadSearchResult(searchKeyword)
        }

        // Four spans per row. A BestAdapter item takes 1 span, so four recommendations share a
        // row, and anything else takes all 4.
        binding.recycler.layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A negative position cannot be mapped into the ConcatAdapter, so it is
                    // treated as full width.
                    if (position < 0) return 4
                    val wrap = concatAdapter.getWrappedAdapterAndPosition(position)
                    return if (wrap.first is BestAdapter) 1 else 4
                }
            }
        }

        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Views with no adapter position, such as ones being removed, get no offsets.
                val pos = parent.getChildAdapterPosition(view)
                if (pos < 0) return
                val wrap = concatAdapter.getWrappedAdapterAndPosition(pos)
                if (wrap.first is BestAdapter) {
                    outRect.bottom = ViewUtils.dpToPx(10)
                    // Every non-BestAdapter item fills a whole row, so a BestAdapter item's own
                    // index mod 4 is its column. Column 0 gets 20dp on the left, 1 gets 12dp left
                    // and 6dp right, 2 gets 6dp left and 12dp right, and 3 gets 20dp on the right.
                    when (wrap.second % 4) {
                        0 -> outRect.left = ViewUtils.dpToPx(20)
                        1 -> {
                            outRect.left = ViewUtils.dpToPx(12)
                            outRect.right = ViewUtils.dpToPx(6)
                        }

                        2 -> {
                            outRect.left = ViewUtils.dpToPx(6)
                            outRect.right = ViewUtils.dpToPx(12)
                        }

                        3 -> {
                            outRect.right = ViewUtils.dpToPx(20)
                        }
                    }
                }
            }
        })

        // Starts empty; startSearch and SearchTextWatcher remove all adapters from it before a new
        // search or when the input is emptied.
        binding.recycler.adapter = concatAdapter
    }

    /**
     * Hot words passed in the intent are shown directly, and the API is called only when there are
     * none. Saved history is loaded and shown as visible on open.
     */
    private fun initData() {
        if (hotWords.isEmpty()) {
            loadSearchHot()
        } else {
            refreshHotWords()
        }
        history.addAll(AppSettings.loadStringList(IntentKeys.searchHistoryKey))
        refreshHistory(true)
    }

    /**
     * Moves an existing keyword to the front without changing the size. A new keyword on a full
     * list of 10 first drops the oldest (last) entry, so the list stays at 10. The list is saved
     * after each change.
     */
    private fun addHistory(item: String) {
        if (history.contains(item)) {
            history.remove(item)
        } else {
            if (history.size >= 10) {
                history.removeLast()
            }
        }
        history.addFirst(item)
        refreshHistory(false)
        AppSettings.saveStringList(IntentKeys.searchHistoryKey, history)
    }

    /**
     * The generated id lets the Flow helper reference the view. Text is kept to one line and cut
     * with an ellipsis past 9 ems.
     */
    private fun createTagView(text: String): TextView {
        return TextView(this).apply {
            id = View.generateViewId()
            isSingleLine = true
            maxEms = 9
            ellipsize = TextUtils.TruncateAt.END
            setText(text)
            setBackgroundResource(R.drawable.sel_tag)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setPadding(
                ViewUtils.dpToPx(14),
                ViewUtils.dpToPx(5),
                ViewUtils.dpToPx(14),
                ViewUtils.dpToPx(5)
            )
            setTextColor(ContextCompat.getColorStateList(context, R.color.sel_text_primary))
        }
    }

    internal val searchAdapter by lazy(SearchAdapterFactory)

    internal val emptyAdapter by lazy(EmptyAdapterFactory)

    /**
     * Created eagerly, unlike the lazily created adapters around it.
     */
    internal val recommendAdapter = BestAdapter("search_recommend")

    internal val concatAdapter by lazy {
        ConcatAdapter()
    }

    internal fun loadRecommend(keyword: String) {
        // Stored so startSearch and SearchTextWatcher can cancel it.
        recommendJob = lifecycleScope.launch {
            loadRecommend(this, this@SearchActivity, keyword)
        }
    }

    /**
     * The list is replaced in place, and a null API result counts as empty, which hides the
     * hot-word group.
     */
    private fun loadSearchHot() {
        lifecycleScope.launch {
            Api.fetchSearchHotWords().let {
                hotWords.clear()
                hotWords.addAll(it ?: emptyList())
                refreshHotWords()
                if (searchJob?.isActive == true || concatAdapter.adapters.isNotEmpty()) {
                    binding.hotGroup.isVisible = false
                }
            }
        }
    }

    private fun loadSearchResult(keyword: String) {
        searchJob = lifecycleScope.launch {
            loadSearchResult(this, this@SearchActivity, keyword)
        }
    }

    /**
     * Reset to 1 by startSearch and increased by the refresh view's load callback before the next
     * page is requested.
     */
    internal var page = 1
    internal var pageSize = 20

    /**
     * The keyword of the current search, used when the next page is loaded.
     */
    private var searchKeyword = ""

    /**
     * Old jobs are cancelled before the new load starts, so only the job for the current keyword
     * keeps running; page goes back to 1 first.
     */
    private fun startSearch(keyword: String) {
        binding.historyGroup.isVisible = false
        binding.hotGroup.isVisible = false
        KeyboardUtils.hideSoftInput(binding.input)
        binding.input.clearFocus()
        if (statusView == null) {
            statusView = StatusView.attachTo(binding.root)
        }
        statusView?.showLoading()
        addHistory(keyword)
        AppUtils.removeAllAdapters(concatAdapter)
        searchKeyword = keyword
        page = 1
        searchJob?.cancel()
        recommendJob?.cancel()
        loadSearchResult(keyword)
    }

    /**
     * Inflated once and reused as a single-view adapter. The title reads "recommend for you" or
     * "hot search books" depending on Data.needsLoginCheck, and the change text and its icon
     * share one click listener.
     */
    internal val recommendTitleAdapter by lazy {
        val recommendTitle = SearchRecommendTitleBinding.inflate(layoutInflater)
        recommendTitle.title.setText(
            if (Data.needsLoginCheck) R.string.recommend_for_you else R.string.hot_search_books
        )
        ViewUtils.setClickListeners(
            *arrayOf(
                recommendTitle.change,
                recommendTitle.changeIcon
            ), listener = RecommendTitleClickListener(
                recommendTitle,
                this
            )
        )
        SingleViewAdapter(recommendTitle.root)
    }

    /**
     * show is true only on the first load; after a search or after clearing the history, the
     * rebuilt tags stay hidden.
     */
    private fun refreshHistory(show: Boolean) {
        if (history.isEmpty()) {
            binding.historyGroup.isVisible = false
            return
        }

        // The layout is rebuilt from scratch each time: a fresh Flow is added, then each tag goes
        // into the layout and is referenced by the Flow for wrapping.
        binding.historyLayout.removeAllViews()
        val flow = Flow(this).apply {
            setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
            setHorizontalBias(0f)
            setHorizontalGap(ViewUtils.dpToPx(10))
            setVerticalGap(ViewUtils.dpToPx(10))
            setHorizontalStyle(Flow.CHAIN_PACKED)
            setWrapMode(Flow.WRAP_CHAIN)
        }
        binding.historyLayout.addView(flow)

        history.forEach {
            val tagView = createTagView(it).apply {
                // Tapping a tag copies its text into the input and fires the search button, which
                // also moves that keyword to the front of history.
                setOnClickListener {
                    text.toString().let { text ->
                        binding.input.setText(text)
                        binding.search.performClick()
                    }
                }
            }
            binding.historyLayout.addView(tagView)
            flow.addView(tagView)
        }
        binding.historyGroup.isVisible = show
    }

    /**
     * Built the same way as the history tags, but the group is shown whenever there are words, and
     * each tap is logged with the tag's text before searching.
     */
    private fun refreshHotWords() {
        binding.hotLayout.removeAllViews()
        val flow = Flow(this).apply {
            setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
            setHorizontalBias(0f)
            setHorizontalGap(ViewUtils.dpToPx(10))
            setVerticalGap(ViewUtils.dpToPx(10))
            setHorizontalStyle(Flow.CHAIN_PACKED)
            setWrapMode(Flow.WRAP_CHAIN)
        }
        binding.hotLayout.addView(flow)
        if (hotWords.isEmpty()) {
            binding.hotGroup.isVisible = false
        } else {
            binding.hotGroup.isVisible = true
            hotWords.forEach {
                val tagView = createTagView(it).apply {
                    setOnClickListener {
                        EventReporter.onBehaviorEvent(
                            "search_hotword_click",
                            mapOf("name" to this.text)
                        )
                        binding.input.setText(this.text)
                        binding.search.performClick()
                    }
                }
                binding.hotLayout.addView(tagView)
                flow.addView(tagView)
            }
        }
    }

    companion object {

        /**
         * The keywords are copied into an ArrayList because the intent extra needs that type; an
         * empty default keyword means the generic hint is used.
         */
        fun start(context: Context, keywords: List<String> = listOf(), defaultKeyword: String = "") {
            Intent(context, SearchActivity::class.java).let {
                it.putStringArrayListExtra(AppUtils.extraKey, ArrayList(keywords))
                it.putExtra(AppUtils.extra2Key, defaultKeyword)
                context.startActivity(it)
            }
        }
    }
}
