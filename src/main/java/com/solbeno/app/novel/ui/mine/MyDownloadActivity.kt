/*
 * Lists the user's downloaded books and lets them delete downloaded content in a selection mode.
 * onCreate gives the RecyclerView a ConcatAdapter and collects the database's download-book flow
 * on the IO dispatcher. Each book becomes a BookDownload with downloaded and remaining chapter
 * counts, handed to the adapter on the main thread. The manage, finish and back paths switch the
 * editing flag, the adapter's selection mode and the edit group versus title bar visibility
 * together. Deletion clears each selected book's cache and download flags in the background, then
 * clears the selection.
 */
package com.solbeno.app.novel.ui.mine

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.dpToPx
import com.solbeno.app.novel.common.isAdapterEmpty
import com.solbeno.app.novel.common.getCompatColor
import com.solbeno.app.novel.common.setEnabledAlpha
import com.solbeno.app.novel.common.showToast
import com.solbeno.app.novel.entity.BookDownload
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.setDownloaded
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.ui.adapter.DownloadAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import com.solbeno.app.novel.widget.StatusView
import app.novel.binding.ActivityMyDownloadBinding
import app.novel.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDownloadActivity : BaseActivity() {

    internal val binding by lazy { ActivityMyDownloadBinding.inflate(layoutInflater) }
    internal val concatAdapter = ConcatAdapter()
    internal val downloadAdapter = DownloadAdapter()
    /**
     * Lazily attached to binding.root on first use, which happens inside the flow collection after
     * setContentView.
     */
    internal val statusView by lazy { StatusView.attachTo(binding.root) }

    /**
     * Footer shown below the download list.
     */
    internal val footerAdapter by lazy {
        // A 12sp grey TextView inside a 50dp-tall row; only attached to the list while it has
        // items.
        val view = TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(R.color.color_99.getCompatColor())
            setText(R.string.already_show_all_download)
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // -1 is MATCH_PARENT for the width, and Gravity.BOTTOM puts the text at the bottom of
            // the 50dp strip.
            layoutParams = RecyclerView.LayoutParams(-1, 50.dpToPx())
        }
        SingleViewAdapter(view)
    }

    /**
     * Read by onBackPressed, and kept in step with the adapter's selection mode and the edit
     * group's visibility.
     */
    private var editing = false

    /**
     * 根据是否有选中项更新删除按钮
     */
    internal fun updateDeleteButton() {
        // Enables the button only when at least one item is selected; called from the selection
        // listener and once at the end of onCreate.
        binding.delete.setEnabledAlpha(downloadAdapter.selected.isNotEmpty())
    }

    /**
     * 点击管理按钮的作用
     */
    private fun onManageClick(view: View) {
        binding.editGroup.visibility = View.VISIBLE
        binding.titleBar.visibility = View.GONE
        editing = true
        downloadAdapter.isSelectionMode = true
        // notifyDataSetChanged rebinds every row so each one redraws in its selection-mode state.
        downloadAdapter.notifyDataSetChanged()
    }

    private fun onCancelManageClick(view: View) {
        binding.editGroup.visibility = View.GONE
        binding.titleBar.visibility = View.VISIBLE
        editing = false
        downloadAdapter.isSelectionMode = false
        downloadAdapter.notifyDataSetChanged()
    }

    private fun onSelectAllClick(view: View) {
        // Toggles: when every item is already selected this deselects all, otherwise it selects
        // all.
        downloadAdapter.selectAll(!downloadAdapter.isAllSelected)
    }

    private fun onDeleteClick(view: View) {
        // The whole prompt is styled 17dp (the true flag means dip units), bold and in the text
        // colour; deletion only runs from the right button.
        MessageDialog(this).setDialogTitle("").setRichContent(
            SpannableString(getString(R.string.delete_download_prompt)).apply {
                setSpan(AbsoluteSizeSpan(17, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(R.color.text.getCompatColor()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        ).showRightButton(getString(R.string.ok)) { deleteSelected(it) }
            .show()
    }

    private fun deleteSelected(view: View?) {
        // Copies the selection before going to IO so later changes on the main thread cannot alter
        // the list being iterated.
        val selected = downloadAdapter.selected.toList()
        lifecycleScope.launch(Dispatchers.IO) {
            val books = arrayListOf<Book>()
            // For each book: drop its cached content, mark it not downloaded, and reset its
            // chapters' download state; the books are then saved in one update call.
            selected.forEach {
                BookHelp.deleteBookCache(it.book)
                it.book.let { book ->
                    book.setDownloaded(false)
                    books.add(book)
                }
                getAppDb().chapterDao.updateDownloadState(it.book.bookId, false)
            }
            getAppDb().bookDao.update(*books.toTypedArray())
            // Switches back to Main before touching the adapter or showing the toast; edit mode
            // itself stays on.
            withContext(Dispatchers.Main) {
                downloadAdapter.clearSelection()
                showToast(getString(R.string.delete_success))
            }
        }
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // While editing, back leaves edit mode the same way the finish button does, instead of
        // closing the screen.
        if (editing) {
            editing = false
            downloadAdapter.isSelectionMode = false
            downloadAdapter.notifyDataSetChanged()
            binding.editGroup.visibility = View.GONE
            binding.titleBar.visibility = View.VISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addStatusBarHeightPaddingTop(binding.root)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = concatAdapter
        binding.titleBar.setRightText(getString(R.string.manage))
        binding.titleBar.setRightTextClick { onManageClick(it) }
        // Updates the select-all label and the delete count, capped for display: 5 selected shows
        // "5", 150 shows "99+".
        downloadAdapter.selectionListener = { selectedDownloadChapters ->
            binding.selectAll.setText(if (downloadAdapter.isAllSelected) R.string.select_all_cancel else R.string.select_all)
            binding.delete.text = if (selectedDownloadChapters.isEmpty()) getString(R.string.delete) else getString(
                R.string.delete_count,
                if (selectedDownloadChapters.size > 99) "99+" else selectedDownloadChapters.size.toString()
            )
            updateDeleteButton()
        }
        binding.finish.setOnClickListener { onCancelManageClick(it) }
        binding.selectAll.setOnClickListener { onSelectAllClick(it) }
        binding.delete.setOnClickListener { onDeleteClick(it) }
        lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest cancels a mapping still in progress when a newer book list arrives, so
            // stale counts are not shown.
            getAppDb().bookDao.getDownloadBooks().collectLatest { downloadBooks ->
                val items = downloadBooks.map { book ->
                    val downloadChapterCount = getAppDb().chapterDao.countDownloaded(book.bookId)
                    val chapterAllCount = getAppDb().chapterDao.countChapters(book.bookId)
                    // Remaining is total minus downloaded: with 120 chapters and 45 downloaded,
                    // the item holds 45 and 75.
                    val item = BookDownload(book, downloadChapterCount, chapterAllCount - downloadChapterCount)
                    item
                }
                withContext(Dispatchers.Main) {
                    downloadAdapter.setItems(items)
                    // Adds the download adapter on the first emission only; later emissions just
                    // replace its items.
                    AppUtils.addAdapterIfAbsent(concatAdapter, downloadAdapter)
                    // With no items, the empty status shows and the footer is removed; otherwise
                    // the footer is kept after the list.
                    if (downloadAdapter.isAdapterEmpty()) {
                        statusView.showEmpty(R.string.download_empty)
                        concatAdapter.removeAdapter(footerAdapter)
                    } else {
                        statusView.hide()
                        AppUtils.addAdapterIfAbsent(concatAdapter, footerAdapter)
                    }
                }
            }
        }
        // Sets the initial button state, before anything can be selected.
        updateDeleteButton()
        // Reports that this screen was shown.
        EventReporter.onBehaviorEvent("my_download_show")
    }
}
