/*
 * Shows the reading history as a list. An optional edit mode lets the user select entries, then
 * delete their records or put their books on the shelf. The edit flag is read from the arguments
 * in onCreate. It controls the top padding, the adapter's selection mode, whether the edit
 * controls are visible and whether shelf data is loaded. History comes from the activity-scoped
 * ShelfViewModel as a flow collected during the view's lifecycle. Each selection change from the
 * adapter refreshes the button labels and visibility.
 */
package com.solbeno.app.novel.ui.shelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.common.showToast
import app.novel.binding.FragmentHistoryBinding
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.ui.adapter.HistoryAdapter
import com.solbeno.app.novel.ui.main.RankActivity
import com.solbeno.app.novel.ui.viewmodel.ShelfViewModel
import com.solbeno.app.novel.widget.StatusView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryFragment : BaseFragment() {

    /**
     * Lazy inflation ties the binding to the fragment instance, not to a single view lifecycle: it
     * is created on first access in onCreateView and kept afterwards.
     */
    private val binding by lazy { FragmentHistoryBinding.inflate(layoutInflater) }

    private val viewModel by activityViewModels<ShelfViewModel>()
    /**
     * The lambda lets the adapter ask the view model about each item's book as it binds it.
     */
    private val adapter = HistoryAdapter("history") { viewModel.containsBook(it) }
    private var statusView: StatusView? = null

    private var editMode = false

    companion object {
        fun newInstance(isEdit: Boolean): HistoryFragment {
            val args = Bundle()
            args.putBoolean(AppUtils.extraKey, isEdit)
            val fragment = HistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to false, so the plain read-only list is the default.
        editMode = arguments?.getBoolean(AppUtils.extraKey) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        statusView = StatusView.attachTo(binding.root, 0f)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on each resume, so the containsBook answers are fetched again.
        adapter.notifyDataSetChanged()
        EventReporter.onBehaviorEvent("history_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (editMode) {
            addStatusBarHeightPaddingTop(binding.root)
        }
        with(binding) {
            recycler.layoutManager = LinearLayoutManager(hostActivity)
            adapter.isSelectionMode = editMode
            // Receives the current selection. For example, 120 selected entries give a label of
            // "99+", 5 give "5", and an empty selection shows the plain delete text.
            adapter.selectionListener = {
                selectAll.setText(
                    if (adapter.isAllSelected) R.string.select_all_cancel
                    else R.string.select_all
                )
                delete.text = if (it.isEmpty()) getString(R.string.delete)
                else getString(
                    R.string.delete_count,
                    if (it.size > 99) "99+" else it.size.toString()
                )
                updateDeleteButton()
                updateAddButton()
            }
            recycler.adapter = adapter
            editGroup.isVisible = editMode

            finish.setOnClickListener { onBackClick(it) }
            selectAll.setOnClickListener { onSelectAllClick(it) }
            delete.setOnClickListener { onDeleteClick(it) }
            add.setOnClickListener { onAddToShelfClick(it) }
        }
        // Collection stops with the view lifecycle, and collectLatest drops work on an older list
        // once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.history.collectLatest {
                // A null emission means no data yet, so the list and status view are left
                // untouched.
                if (it == null) return@collectLatest
                adapter.setItems(it)
                if (it.isEmpty()) {
                    statusView?.showEmpty(
                        R.string.history_empty_tip,
                        R.drawable.book_empty,
                        R.string.to_find_book,
                    ) {
                        RankActivity.start(hostActivity, from = "history")
                    }
                } else {
                    statusView?.hide()
                }
            }
        }
        // Loading is requested only after the collector exists. Shelf data is needed only in edit
        // mode, where the add button depends on it.
        viewModel.initHistory()
        if (editMode) {
            viewModel.initShelf()
        }

        // Sets the initial button state before any selection callback has run; an empty selection
        // hides the delete button.
        updateDeleteButton()
        updateAddButton()
    }

    private fun onBackClick(view: View) {
        ActivityCompat.finishAfterTransition(hostActivity)
    }

    private fun onSelectAllClick(view: View) {
        adapter.selectAll(!adapter.isAllSelected)
    }

    private fun onDeleteClick(view: View) {
        // Leave the screen once the whole history has been deleted
        val isAllDelete = adapter.isAllSelected
        // Removes every selected record in one vararg call. The all-selected flag is read
        // beforehand because the selection is cleared on the next line.
        appDb.recordDao.delete(*adapter.selected.toTypedArray())
        adapter.clearSelection()
        showToast(getString(R.string.delete_success))
        if (isAllDelete) {
            ActivityCompat.finishAfterTransition(hostActivity)
        }
    }

    private fun onAddToShelfClick(view: View) {
        // Marks the books of all selected entries as in the shelf by bookId, then closes the
        // screen whatever the count.
        appDb.bookDao.updateInShelf(adapter.selected.map { it.bookId }, true)
        showToast(getString(R.string.add_shelf_success))
        ActivityCompat.finishAfterTransition(hostActivity)
    }

    private fun updateDeleteButton() {
        binding.delete.isVisible = adapter.selected.isNotEmpty()
    }

    private fun updateAddButton() {
        // The add button is shown only when containsAnyBook is true for the selected ids.
        binding.add.isVisible =
            viewModel.containsAnyBook(
                adapter.selected.map { it.bookId })
    }

    fun isSelectMode() = adapter.isSelectionMode

    fun isHistoryEmpty() = ViewUtils.isAdapterEmpty(adapter)

}
