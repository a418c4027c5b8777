/*
 * Shows an end-of-book screen for the book passed in the launching intent, with its finished or
 * unfinished status, a strip of related books and one random book whose first chapter can be read
 * in place. onCreate builds the static views first, then starts two independent coroutines:
 * loadRecommend fills the related strip and loadBook fills the random-book section. Both request
 * data by the passed book's parent category id, or an empty string when no book was passed. Every
 * path that opens another book calls finishWithoutAnimation, so this screen leaves the back stack
 * as the reader opens.
 */
package com.solbeno.app.novel.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.novel.binding.BookVLayoutBinding
import app.novel.binding.ReadEndBinding
import com.google.android.material.appbar.AppBarLayout
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.formatWordCount
import com.solbeno.app.novel.entity.getStatusText
import com.solbeno.app.novel.entity.toBook
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.provider.BookHelp
import com.solbeno.app.novel.ui.MainActivity
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.BookGridUtils
import kotlinx.coroutines.launch

/**
 * 阅读完结页
 * 显示书籍完结信息和推荐书籍
 */
class ReadEndActivity : BaseActivity() {

    companion object {
        /**
         * The book is stored under IntentKeys.bookKey, the same key the lazy book property reads
         * back.
         */
        fun start(context: Context, book: Book) {
            val intent = Intent(context, ReadEndActivity::class.java)
            intent.putExtra(IntentKeys.bookKey, book)
            context.startActivity(intent)
        }
    }

    override fun isEdgeToEdge(): Boolean = true // 沉浸式边缘到边缘

    /**
     * Inflated on first access, which happens in onCreate's setContentView, so every later binding
     * use sees the same views.
     */
    val binding by lazy { ReadEndBinding.inflate(layoutInflater) }
    /**
     * Nullable because the extra may be absent; each use goes through let or ?., so with no book,
     * sharing does nothing, the status texts stay unset and both requests use an empty category
     * id.
     */
    private val book: Book? by lazy { intent.getParcelableExtra(IntentKeys.bookKey) }
    /**
     * Stays null until the bottom button has been revealed once and is never reset, so the reveal
     * runs at most once even when loadBook registers a new scroll listener.
     */
    private var bottomBarShown: Boolean? = null

    /**
     * 无动画关闭Activity
     */
    fun finishWithoutAnimation() {
        finish()
        // Called after finish so that this activity's exit transition is replaced with no
        // animation.
        overridePendingTransition(0, 0) // 无进出场动画
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views and click handlers are set up before the loads are launched, because both loads
        // write into these views.
        initView() // 初始化视图
        loadRecommend() // 加载推荐书籍
        loadBook() // 加载随机书籍
        EventReporter.onBehaviorEvent("end_show") // 埋点：完结页显示
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        binding.run {
            addStatusBarHeightPaddingTop(root) // 添加状态栏高度内边距

            back.setOnClickListener { onBackPressed() } // 返回按钮点击事件
            share.setOnClickListener {
                EventReporter.onBehaviorEvent("end_share_click") // 埋点：分享按钮点击
                book?.let { AppUtils.shareBook(it.bookId) } // 分享书籍
            }
            storeBtn.setOnClickListener {
                EventReporter.onBehaviorEvent("end_library_click") // 埋点：书库按钮点击
                MainActivity.navigateToTab(this@ReadEndActivity, "MAIN") // 跳转到主页
            }
            // bookName shows only when the app bar is fully collapsed; with totalScrollRange 300,
            // offset -300 shows it and -299 hides it.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                bookName.visibility =
                    if (Math.abs(verticalOffset) >= appBar.totalScrollRange) View.VISIBLE else View.GONE // 控制标题显示/隐藏
            })
            // The title text depends on Data.needsLoginCheck(), while the strip below is filled
            // the same way either way.
            relateTitle.setText(if (Data.needsLoginCheck) R.string.relate_recommend else R.string.more_book)

            ViewUtils.setClickListeners(relateChange, relateChangeIcon) {
                EventReporter.onBehaviorEvent("end_commend_change_click") // 埋点：推荐换一换点击
                // loadRecommend runs in withEndAction, so the strip is refetched only after the
                // 300 ms half-turn finishes.
                relateChangeIcon.animate().rotationBy(180f).setDuration(300).withEndAction {
                    loadRecommend()
                }.start() // 执行旋转动画并刷新推荐
            }

            ViewUtils.setClickListeners(bookChange, bookChangeIcon) {
                EventReporter.onBehaviorEvent("end_seen_change_click") // 埋点：猜你喜欢换一换点击
                bookChangeIcon.animate().rotationBy(180f).setDuration(300).withEndAction {
                    loadBook()
                }.start() // 执行旋转动画并刷新书籍
            }
            book?.let {
                // An endStatus equal to IntentKeys.alignStart selects the not-finished texts; any
                // other value, including unknown ones, selects the finished texts.
                if (it.endStatus == IntentKeys.alignStart) {
                    status.setText(R.string.book_not_end) // 书籍未完结
                    tip.setText(R.string.book_not_end_tip)
                } else {
                    status.setText(R.string.book_end) // 书籍已完结
                    tip.setText(R.string.book_end_tip) // 完结提示
                }

                bookTip.setText(getString(R.string.book_read_recommend, it.bookName)) // 设置书籍推荐提示
            }
        }
    }

    /**
     * 加载随机书籍
     */
    fun loadBook() {
        lifecycleScope.launch {
            val parentId = book?.parentCategoryId ?: ""
            // A null response ends the coroutine early, so no view in this section is changed and
            // bookLayout is not made visible.
            val resp = Api.fetchRandomFirstChapter(parentId) ?: return@launch
            binding.run {
                bookLayout.visibility = View.VISIBLE

                resp.book?.let { book ->
                    ViewUtils.loadImage(cover, book.coverUrl) // 加载封面图片
                    bookName.text = book.bookName
                    name.text = book.bookName
                    author.text = book.authorName
                    bookStatus.text =
                        book.categoryName + " · " + book.getStatusText() + " · " + book.formatWordCount()

                    // The shelf state is read once, when the book loads, and fixes the button
                    // label and handler; it is a var because the add path may replace it with a
                    // new entity.
                    var bookEntity = getAppDb().bookDao.get(book.bookId)
                    if (bookEntity?.inShelf == true) {
                        // 已经在书架上
                        button.setText(R.string.continue_read)
                        button.setOnClickListener {
                            // This path reports the same client_add_bookshelf event as the add
                            // path, then opens the reader directly.
                            EventReporter.onBehaviorEvent(
                                "client_add_bookshelf",
                                mapOf(
                                    "bookId" to book.bookId,
                                    "bookName" to (book.bookName ?: ""),
                                    "from" to "end"
                                )
                            ) // 埋点：添加到书架
                            AppUtils.startReadActivity(
                                this@ReadEndActivity,
                                book.bookId,
                                from = "end_seen"
                            )
                            finishWithoutAnimation()
                        }
                    } else {
                        // 不在书架
                        button.setText(R.string.add_shelf_continue_read)
                        button.setOnClickListener {
                            EventReporter.onBehaviorEvent(
                                "client_add_bookshelf",
                                mapOf(
                                    "bookId" to book.bookId,
                                    "bookName" to (book.bookName ?: ""),
                                    "from" to "end"
                                )
                            ) // 埋点：添加到书架
                            // A book never saved locally gets an entity built from the fetched
                            // data, so the upsert below inserts it rather than updates it.
                            if (bookEntity == null) {
                                bookEntity = book.toBook()
                            }
                            bookEntity?.inShelf = true // 设置为在书架中
                            // The shelf flag is saved before the reader starts, so the book is on
                            // the shelf when the reader opens.
                            bookEntity?.update() // 插入或更新数据库
                            AppUtils.startReadActivity(
                                this@ReadEndActivity,
                                book.bookId,
                                from = "end_seen"
                            )
                            finishWithoutAnimation()
                        }
                    }
                }

                resp.chapterUrl?.url?.let {
                    val content = BookHelp.getContent(it) // 获取章节内容
                    // A null chapter content is shown as empty text instead of being passed to
                    // Html.fromHtml.
                    text.text = Html.fromHtml(content ?: "") // 使用Html格式化内容显示
                }

                scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                    if (bottomBarShown == null && scrollY > ViewUtils.dpToPx(500)) {
                        bottomBarShown = true // 记录已显示
                        button.animate().translationY(0F).start() // 显示底部按钮
                    }
                    // The bottom is reached when scrollY covers the content height minus the
                    // viewport height; for example, content 3000 px in an 1800 px viewport
                    // triggers at scrollY 1200.
                    if (scrollY >= v.getChildAt(0).measuredHeight - v.measuredHeight) {
                        // 滚动到底部时进入阅读
                        resp.book?.let {
                            v.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                            AppUtils.startReadActivity(
                                this@ReadEndActivity,
                                it.bookId,
                                from = "end_seen"
                            )
                            finishWithoutAnimation()
                        }
                    }
                })
            }
        }
    }

    /**
     * 加载推荐书籍
     */
    fun loadRecommend() {
        lifecycleScope.launch {
            val parentId = book?.parentCategoryId ?: ""
            // Five books are requested so that, once the current book is filtered out, up to four
            // can still be shown; a null feed becomes an empty list, which leaves the strip
            // visible but empty.
            val list = Api.fetchCategoryGuessFeed(parentId, 5) ?: emptyList()
            binding.run {
                relateGroup.visibility = View.VISIBLE
                // Each refresh replaces the items instead of appending, because the change button
                // calls this method again.
                relateLayout.removeAllViews() // 清空之前的内容
                for ((index, item) in list.filter { it.bookId != book?.bookId }.take(4)
                    .withIndex()) {
                    val itemBinding =
                        BookVLayoutBinding.inflate(LayoutInflater.from(root.context), relateLayout, false)
                    itemBinding.root.setOnClickListener {
                        AppUtils.openReadFromWebBook(ViewUtils.findFragmentActivityOfView(it), item, true, "end_recommend")
                        finishWithoutAnimation()
                    }
                    val padding = ViewUtils.dpToPx(12)
                    // The cover width is computed for four columns using the 12 dp gap, with 20 dp
                    // as the third argument, so it matches the right margins set below.
                    itemBinding.cover.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // 更新封面布局参数
                        width = BookGridUtils.calcItemWidth(4, padding, ViewUtils.dpToPx(20))
                    }
                    ViewUtils.loadImage(itemBinding.cover, item.coverUrl) // 加载封面
                    itemBinding.name.text = item.bookName
                    // Names longer than five characters are left-aligned; for example, a
                    // six-character name gets Gravity.LEFT and a five-character name is centred.
                    itemBinding.name.gravity =
                        if (itemBinding.name.text.length > 5) Gravity.LEFT else Gravity.CENTER
                    itemBinding.label.text = item.categoryName
                    itemBinding.label.visibility =
                        if (item.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE

                    relateLayout.addView(
                        itemBinding.root,
                        LinearLayout.LayoutParams(
                            itemBinding.cover.layoutParams.width,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only the item at index 3, the last of at most four, has no right
                            // margin, so the 12 dp gaps appear only between items.
                            rightMargin =
                                if (index >= 3) 0 else padding // 设置右边距
                        }) // 添加到布局
                }
            }
        }
    }
}
