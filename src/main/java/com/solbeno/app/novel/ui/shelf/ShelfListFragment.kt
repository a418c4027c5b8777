/*
 * Shows the bookshelf as a three-column grid built from a ConcatAdapter, which joins the shelf
 * books, an empty-state block, a recommendation title and a recommendation list. Book data comes
 * from the activity-scoped ShelfViewModel: onViewCreated collects its books and webBooks flows,
 * then calls loadShelf to start loading. A Boolean argument set by newInstance switches the page
 * into edit mode, where pull-to-refresh is off and the books can be selected and removed from the
 * shelf. Selection changes come back through the adapter's selectionListener, which relabels the
 * select-all and delete buttons.
 */
package com.solbeno.app.novel.ui.shelf

import androidx.core.util.component1
import androidx.core.util.component2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.novel.binding.FragmentShelfListBinding
import app.novel.binding.ShelfRecommendTitleBinding
import app.novel.dialog.MessageDialog
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.ui.adapter.EmptyStateAdapter
import com.solbeno.app.novel.ui.adapter.ShelfAdapter
import com.solbeno.app.novel.ui.adapter.ShelfRecommendAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import com.solbeno.app.novel.ui.main.RankActivity
import com.solbeno.app.novel.ui.viewmodel.ShelfViewModel
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShelfListFragment : BaseFragment() {

    companion object {

        /**
         * The flag is stored under AppUtils.extraKey and read back in onCreate with the same key,
         * so the two must stay in step.
         */
        fun newInstance(isEdit: Boolean): ShelfListFragment {
            val args = Bundle()
            args.putBoolean(AppUtils.extraKey, isEdit)
            return ShelfListFragment().apply {
                arguments = args
            }
        }

    }

    /**
     * Set only in onCreate from the arguments, and false when the fragment was created without
     * them.
     */
    internal var isEditMode = false
    /**
     * Lazy, so onCreateView and the listeners set up in onViewCreated all use the same inflated
     * view.
     */
    val binding by lazy {
        FragmentShelfListBinding.inflate(layoutInflater)
    }
    internal val viewModel: ShelfViewModel by activityViewModels()
    internal val concatAdapter = ConcatAdapter()
    internal val bookAdapter = ShelfAdapter()
    internal val emptyAdapter: EmptyStateAdapter by lazy {

        EmptyStateAdapter(
            R.string.shelf_empty_tip, R.drawable.book_empty, R.string.to_find_book
        ) {
            RankActivity.start(hostActivity, from = "shelf")
        }
    }
    /**
     * The recommendation header: tapping either the text or its icon spins the icon by 180 degrees
     * over 300 ms, and only when that animation ends does it ask the view model for a new batch.
     */
    internal val recommendTitleAdapter: SingleViewAdapter by lazy {
        val recommendBinding = ShelfRecommendTitleBinding.inflate(layoutInflater)
        ViewUtils.setClickListeners(recommendBinding.change, recommendBinding.changeIcon) {
            recommendBinding.changeIcon.animate().rotationBy(180f)
                .setDuration(300)
                .withEndAction { viewModel.loadRecommend() }
                .start()
        }
        SingleViewAdapter(recommendBinding.root)
    }
    internal val recommendAdapter: ShelfRecommendAdapter by lazy {
        // Each recommended item is passed to viewModel.containsBook, and the result goes back to
        // the adapter.
        ShelfRecommendAdapter { item ->
            viewModel.containsBook(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEditMode = arguments?.getBoolean(AppUtils.extraKey) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        EventReporter.onBehaviorEvent("shelf_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEditMode) {
            addStatusBarHeightPaddingTop(binding.root)
        }
        binding.recycler.layoutManager =
            GridLayoutManager(hostActivity, 3).apply {
                // books fill one column each, every other row spans the full width
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each position maps through the ConcatAdapter to the adapter that owns it.
                    // ShelfAdapter rows take one of three spans and every other adapter takes all
                    // three, so five books fill a row of three and a row of two before a
                    // full-width block.
                    override fun getSpanSize(i: Int): Int {
                        // A negative position such as RecyclerView.NO_POSITION is not looked up
                        // and falls through to the full width.
                        if (i >= 0) {
                            val (adapter, _) = concatAdapter.getWrappedAdapterAndPosition(i)
                            if (adapter is ShelfAdapter) {
                                return 1
                            }
                        }
                        return 3
                    }
                }
            }

        binding.recycler.adapter = concatAdapter

        binding.refresh.setEnableRefresh(!isEditMode)
        binding.refresh.setEnableLoadMore(false)
        // A refresh calls updateBookStatus with true and stops the spinner after a fixed 1500 ms
        // instead of waiting for the update to finish.
        binding.refresh.setOnRefreshListener { refreshLayout ->
            viewModel.updateBookStatus(true)
            ViewUtils.mainHandler.postDelayed(StopRefreshTask(binding), 1500)
        }

        bookAdapter.selectMode = isEditMode
        // The delete label shows the selected count, capped so that 120 selected books read as
        // 99+, and falls back to the plain label when nothing is selected.
        bookAdapter.selectionListener = { selectedBooks ->
            binding.selectAll.setText(
                if (bookAdapter.isAllSelected()) R.string.select_all_cancel else R.string.select_all
            )
            binding.delete.text = if (selectedBooks.isEmpty()) getString(R.string.delete)
            else getString(
                R.string.delete_count, if (selectedBooks.size > 99) "99+" else selectedBooks.size.toString()
            )
            refreshDeleteButton()
        }
        binding.editGroup.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.finish.setOnClickListener(this::onBackClick)
        binding.selectAll.setOnClickListener(this::onSelectAllClick)
        binding.delete.setOnClickListener(this::onDeleteClick)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.books.collectLatest {
                // A null value is skipped, so the list stays unchanged until a real book list
                // arrives.
                it ?: return@collectLatest
                bookAdapter.setBooks(it)
                // The book adapter is added only if absent. An empty list inserts the empty-state
                // block at index 1, after the books, and a non-empty list removes it again.
                AppUtils.addAdapterIfAbsent(concatAdapter, bookAdapter)
                if (it.isNotEmpty()) {
                    concatAdapter.removeAdapter(emptyAdapter)
                } else {
                    AppUtils.addAdapterAt(concatAdapter, 1, emptyAdapter)
                }
                // Recommendations load only outside edit mode, for VIP users with fewer than five
                // books, and only while the recommendation list is still empty, so repeated book
                // updates do not refetch them.
                if (!isEditMode && PaySdk.isVip() && it.size < 5) {
                    if (ViewUtils.isAdapterEmpty(recommendAdapter)) {
                        viewModel.loadRecommend()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Recommendation results go to ShelfRecommendCollector, which receives this fragment.
            // collectLatest cancels work on an older value when a newer one arrives.
            viewModel.webBooks.collectLatest(ShelfRecommendCollector(this@ShelfListFragment))
        }

        loadShelf()
        // Sets the delete button's visibility from the current selection before any selection
        // event arrives.
        refreshDeleteButton()
    }

    private fun onBackClick(view: View) {
        ActivityCompat.finishAfterTransition(hostActivity)
    }

    private fun onSelectAllClick(view: View) {
        bookAdapter.selectAll(!bookAdapter.isAllSelected())
    }

    private fun onDeleteClick(view: View) {
        // The confirmation text gets the number of selected books as its format argument.
        val tip = getString(R.string.delete_shelf_tip, bookAdapter.selectedBooks.size)
        MessageDialog(hostActivity)
            .setHtmlContent(tip)
            .showRightButton(getString(R.string.confirm_delete)) { deleteSelectedBooks(it) }
            .show()
    }

    private fun deleteSelectedBooks(view: View) {
        // Captured before the selection is cleared, so the check reflects what the user chose to
        // delete.
        val isAllSelected = bookAdapter.isAllSelected()
        // The books are not removed from the database. Only their in-shelf flag is set to false,
        // for each selected bookId.
        appDb.bookDao.updateInShelf(
            bookAdapter.selectedBooks.map { it.bookId },
            false
        )
        bookAdapter.clearSelection()
        ViewUtils.showToastResource(R.string.delete_success)
        // every book was removed, so close the page
        if (isAllSelected) {
            hostActivity.finishAfterTransition()
        }
    }

    internal fun refreshDeleteButton() {
        ViewUtils.setVisible(binding.delete, bookAdapter.selectedBooks.isNotEmpty())
    }

    fun loadShelf() {
        viewModel.initShelf()
    }

    fun isBookAdapterEmpty(): Boolean {
        return ViewUtils.isAdapterEmpty(bookAdapter)
    }

    /**
     * Holds only the binding and ends the refresh animation when it runs. One instance is posted
     * per pull, 1500 ms later.
     */
    class StopRefreshTask(private val binding: FragmentShelfListBinding) : Runnable {

        override fun run() {
            binding.refresh.finishRefresh()
        }

    }
}
