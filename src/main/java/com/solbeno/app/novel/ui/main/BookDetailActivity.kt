package com.solbeno.app.novel.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.novel.binding.ActivityBookDetailBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.formatReadCount
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.getWordCountText
import com.solbeno.app.novel.ui.adapter.BestAdapter
import kotlinx.coroutines.launch

/**
 * 书籍详情：封面、简介、字数与热度、目录入口，开始阅读、加入书架、分享，以及同类推荐（可换一换）。
 */
class BookDetailActivity : BaseActivity() {

    companion object {
        fun start(context: Context?, book: Book, from: String?, vararg shareViews: View) {
            context ?: return
            val intent = Intent(context, BookDetailActivity::class.java)
                .putExtra(IntentKeys.bookKey, book)
                .putExtra(AppUtils.fromKey, from)
            ViewUtils.addLaunchFlags(intent, context)
            val options = (context as? Activity)?.takeIf { shareViews.isNotEmpty() }?.let { activity ->
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, *shareViews.map { androidx.core.util.Pair(it, it.transitionName ?: "") }.toTypedArray()
                ).toBundle()
            }
            context.startActivity(intent, options)
        }
    }

    private val binding by lazy { ActivityBookDetailBinding.inflate(layoutInflater) }
    private val book by lazy { intent.getParcelableExtra<Book>(IntentKeys.bookKey)!! }
    private val recommendAdapter = BestAdapter("detail_recommend")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        ViewUtils.loadImage(binding.cover, book.coverUrl)
        binding.name.text = book.bookName
        binding.author.text = book.authorName
        binding.category.text = book.categoryName
        binding.desc.text = book.description
        binding.desc.visibility = View.VISIBLE
        binding.wordCount.text = book.getWordCountText()
        binding.catalogCount.text = book.totalChapterNum.toString()
        binding.catalogTitle.setOnClickListener { CatalogActivity.start(this, book, false, from) }
        binding.readBtn.setOnClickListener { AppUtils.startReadActivity(this, book.bookId, from = from) }
        binding.addShelf.setOnClickListener {
            book.inShelf = true
            appDb.bookDao.insert(book)
            ReadBook.book?.takeIf { it.bookId == book.bookId }?.inShelf = true // the open reader saves its own copy
            ViewUtils.showToastResource(R.string.add_shelf_success)
        }
        binding.share.setOnClickListener { AppUtils.shareBook(book.bookId) }
        binding.recycler.layoutManager = GridLayoutManager(this, 4)
        binding.recycler.adapter = recommendAdapter
        ViewUtils.setClickListeners(binding.change, binding.changeIcon) { loadRecommend() }
        lifecycleScope.launch {
            Api.fetchBookDetail(book.bookId)?.let { binding.readCount.text = it.formatReadCount() }
        }
        loadRecommend()
    }

    private fun loadRecommend() {
        lifecycleScope.launch {
            recommendAdapter.setItems(Api.fetchCategoryGuessFeed(book.parentCategoryId ?: "", 8) ?: emptyList())
        }
    }
}
