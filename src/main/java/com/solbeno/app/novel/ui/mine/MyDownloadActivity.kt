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
import com.solbeno.app.novel.common.addAdapterIfAbsent
import com.solbeno.app.novel.common.dp
import com.solbeno.app.novel.common.isEmpty
import com.solbeno.app.novel.common.resColor
import com.solbeno.app.novel.common.setActive
import com.solbeno.app.novel.common.showSuccess
import com.solbeno.app.novel.entity.DownloadItem
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.setDownloadState
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.ui.adapter.DownloadAdapter
import com.solbeno.app.novel.ui.adapter.SingleViewAdapter
import com.solbeno.app.novel.utils.SpanUtils
import com.solbeno.app.novel.widget.StatusView
import app.novel.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDownloadActivity : BaseActivity() {

    internal val binding by lazy(MyDownloadActivitySpecialInlinedInflateClosure(this))
    internal val concatAdapter = ConcatAdapter()
    internal val downloadAdapter = DownloadAdapter()
    internal val statusView by lazy { StatusView.attachTo(binding.root) }

    /**
     * Footer shown below the download list.
     */
    internal val footerAdapter by lazy {
        val view = TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(resColor(R.color.color_99))
            setText(R.string.already_show_all_download)
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(-1, dp(50))
        }
        SingleViewAdapter(view)
    }

    private var editing = false

    /**
     * 根据是否有选中项更新删除按钮
     */
    internal fun updateDeleteButton() {
        binding.delete.setActive(downloadAdapter.getSelected().isNotEmpty())
    }

    /**
     * 点击管理按钮的作用
     */
    private fun onManageClick(view: View) {
        binding.editGroup.visibility = View.VISIBLE
        binding.titleBar.visibility = View.GONE
        editing = true
        downloadAdapter.selectionMode = true
    }

    private fun onCancelManageClick(view: View) {
        binding.editGroup.visibility = View.GONE
        binding.titleBar.visibility = View.VISIBLE
        editing = false
        downloadAdapter.selectionMode = false
    }

    private fun onSelectAllClick(view: View) {
        downloadAdapter.selectAll(!downloadAdapter.isAllSelected())
    }

    private fun onDeleteClick(view: View) {
        MessageDialog(this).setDialogTitle("").setRichContent(
            SpanUtils()
                .append(
                    getString(R.string.delete_download_prompt)
                )
                .setFontSize(17, true).setBold()
                .setForegroundColor(resColor(R.color.text)).create()
        ).showRightButton(getString(R.string.ok)) { deleteSelected(it) }
            .show()
    }

    private fun deleteSelected(view: View?) {
        val selected = downloadAdapter.getSelected()
        lifecycleScope.launch(Dispatchers.IO) {
            val books = arrayListOf<Book>()
            selected.forEach {
                BookHelp.deleteBookCache(it.book)
                it.book.let { book ->
                    book.setDownloadState(false)
                    books.add(book)
                }
                getAppDb().chapterDao.updateDownloaded(it.book.bookId, false)
            }
            getAppDb().bookDao.update(*books.toTypedArray())
            withContext(Dispatchers.Main) {
                downloadAdapter.clearSelection()
                showSuccess(getString(R.string.delete_success))
            }
        }
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onBackPressed() {
        if (editing) {
            editing = false
            downloadAdapter.selectionMode = false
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
        downloadAdapter.setSelectionListener { selectedDownloadChapters ->
            binding.selectAll.setText(if (downloadAdapter.isAllSelected()) R.string.select_all_cancel else R.string.select_all)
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
            getAppDb().bookDao.getDownloadBooks().collectLatest { downloadBooks ->
                val items = downloadBooks.map { book ->
                    val downloadChapterCount = getAppDb().chapterDao.getDownloadChapterCount(book.bookId)
                    val chapterAllCount = getAppDb().chapterDao.getChapterAllCount(book.bookId)
                    val item = DownloadItem(book, chapterAllCount, downloadChapterCount - chapterAllCount)
                    item
                }
                withContext(Dispatchers.Main) {
                    downloadAdapter.setItems(items)
                    concatAdapter.addAdapterIfAbsent(downloadAdapter)
                    if (downloadAdapter.isEmpty()) {
                        statusView.showEmpty(R.string.download_empty)
                        concatAdapter.removeAdapter(footerAdapter)
                    } else {
                        statusView.hide()
                        concatAdapter.addAdapterIfAbsent(footerAdapter)
                    }
                }
            }
        }
        updateDeleteButton()
        EventReporter.onBehaviorEvent("my_download_show")
    }
}
