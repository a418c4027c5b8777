/*
 * Shows the user's bookmarks grouped by book and lets them select whole groups and delete them.
 * onCreate collects a time-ordered bookmark flow from the database, folds each emission into one
 * BookmarkGroup per bookId and gives the groups to the adapter, so the list is rebuilt only from
 * that flow. Edit mode is shared by the manage action, the finish button and back press, which
 * switch the adapter's selection mode and swap the title bar for the edit group. The adapter's
 * selection listener keeps the select-all label, the delete count and the delete button's look in
 * step.
 */
package com.solbeno.app.novel.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.BookmarkGroup
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Bookmark
import com.solbeno.app.novel.ui.adapter.BookmarkAdapter
import com.solbeno.app.novel.widget.StatusView
import app.novel.binding.ActivityMyBookmarkBinding
import app.novel.dialog.MessageDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyBookmarkActivity : BaseActivity() {

    private val binding by lazy {
        ActivityMyBookmarkBinding.inflate(layoutInflater)
    }
    private val adapter = BookmarkAdapter()
    /**
     * Back press reads this to choose between leaving edit mode and closing the screen.
     */
    private var editMode = false

    private val statusView: StatusView by lazy {
        StatusView.attachTo(binding.root)
    }

    override fun isEdgeToEdge() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addStatusBarHeightPaddingTop(binding.root)

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.titleBar.setRightText(getString(R.string.manage))
        binding.titleBar.setRightTextClick { view ->
            enterEditMode(view)
        }
        // The count is capped for display: 5 selected groups show "5", 150 show "99+".
        adapter.selectionListener = { selected ->
            binding.selectAll.setText(
                if (adapter.isAllSelected) R.string.select_all_cancel else R.string.select_all
            )
            binding.delete.text = if (selected.isEmpty()) {
                getString(R.string.delete)
            } else {
                getString(R.string.delete_count, if (selected.size > 99) "99+" else selected.size.toString())
            }
            updateDeleteButton()
        }

        binding.finish.setOnClickListener(this::exitEditMode)
        binding.selectAll.setOnClickListener(this::toggleSelectAll)
        binding.delete.setOnClickListener(this::showDeleteDialog)

        lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older list when a newer one arrives.
            appDb.bookmarkDao.getBookmarksByTime().collectLatest { bookmarks ->
                val grouped = mutableMapOf<String, BookmarkGroup>()
                for (bookmark in bookmarks) {
                    // The first bookmark seen for a bookId creates the group and supplies its name
                    // and cover, and later ones only append. The map keeps insertion order, so
                    // groups follow the first appearance of each book in the time-ordered list.
                    val group = grouped.getOrPut(bookmark.bookId) {
                        BookmarkGroup().apply {
                            bookId = bookmark.bookId
                            bookName = bookmark.bookName
                            bookCoverUrl = bookmark.bookCoverUrl
                        }
                    }
                    // Types other than 1 and 2 go into neither list, yet their book still gets a
                    // group above.
                    when (bookmark.type) {
                        1 -> group.pageBookmarks.add(bookmark)
                        2 -> group.underlineBookmarks.add(bookmark)
                    }
                }

                adapter.setItems(grouped.values.toList())
                // This counts groups, that is books, not individual bookmarks.
                binding.total.text = getString(R.string.book_total_count, adapter.itemCount)

                if (ViewUtils.isAdapterEmpty(adapter)) {
                    binding.total.isGone = true
                    statusView.showEmpty(R.string.bookmark_empty, R.drawable.empty_bookmark)
                } else {
                    binding.total.isVisible = true
                    statusView.hide()
                }
            }
        }

        // Sets the delete button's look before any selection callback has run, while nothing is
        // selected.
        updateDeleteButton()
        EventReporter.onBehaviorEvent("my_mark_show")
    }

    private fun updateDeleteButton() {
        ViewUtils.setEnabledAlpha(binding.delete, adapter.selected.isNotEmpty())
    }

    private fun enterEditMode(view: View) {
        binding.editGroup.isVisible = true
        binding.titleBar.isGone = true
        editMode = true
        adapter.isSelectionMode = true
        // Rebinds every row so each one redraws for the new selection mode.
        adapter.notifyDataSetChanged()
    }

    private fun exitEditMode(view: View) {
        binding.editGroup.isGone = true
        binding.titleBar.isVisible = true
        editMode = false
        adapter.isSelectionMode = false
        adapter.notifyDataSetChanged()
    }

    private fun toggleSelectAll(view: View) {
        adapter.selectAll(!adapter.isAllSelected)
    }

    private fun showDeleteDialog(view: View) {
        MessageDialog(this)
            .setDialogTitle(getString(R.string.delete_bookmark_prompt))
            .setHtmlContent(getString(R.string.delete_can_not_revert))
            .showRightButton(getString(R.string.ok), this::deleteSelectedBookmarks)
            .show()
    }

    private fun deleteSelectedBookmarks(view: View) {
        val selected = adapter.selected
        val deleteList = mutableListOf<Bookmark>()
        // Each selected group contributes all of its bookmarks, both page and underline ones.
        for (group in selected) {
            deleteList.addAll(group.pageBookmarks)
            deleteList.addAll(group.underlineBookmarks)
        }
        appDb.bookmarkDao.delete(*deleteList.toTypedArray())
        // Items are not removed from the adapter here, so the list changes only when the flow
        // emits again.
        adapter.clearSelection()
        ViewUtils.showToastResource(R.string.delete_success)
    }

    override fun onBackPressed() {
        // Repeats the steps of exitEditMode, so back leaves edit mode instead of closing the
        // screen.
        if (editMode) {
            editMode = false
            adapter.isSelectionMode = false
            adapter.notifyDataSetChanged()
            binding.editGroup.isGone = true
            binding.titleBar.isVisible = true
        } else {
            super.onBackPressed()
        }
    }
}
