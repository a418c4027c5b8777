/*
 * Gathers app-wide helpers in one singleton: copying text to the clipboard, sharing a book link,
 * starting the reader, book-detail and web-page screens by building intents, and adding or
 * removing ConcatAdapter children without duplicates. The launch helpers put the book ID and
 * optional chapter data into extras under IntentKeys names, while the source tag goes under this
 * object's own "from" key. Clipboard and share calls catch any exception, so a failure shows
 * nothing. The ConcatAdapter helpers only change the child list when the guard conditions hold,
 * and otherwise leave it as it is.
 */
package com.solbeno.app.novel.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.read.ReadActivity
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.main.BookDetailActivity
import java.util.Locale

/**
 * 应用程序通用工具类
 */
object AppUtils {

    /**
     * Key names are private and reached through the read-only properties below, whose getters
     * return the same constant on each read.
     */
    private const val EXTRA_KEY = "extra"
    private const val EXTRA2_KEY = "extra2"
    private const val EXTRA3_KEY = "extra3"
    private const val FROM_KEY = "from"

    val extraKey get() = EXTRA_KEY

    val extra2Key get() = EXTRA2_KEY

    val extra3Key get() = EXTRA3_KEY

    val fromKey get() = FROM_KEY

    /**
     * 复制文本到剪贴板
     * @param text 要复制的文本
     * @param showToast 是否显示复制成功的提示
     */
    fun copyToClipboard(text: String, showToast: Boolean = true) {
        // Any exception, such as a failed cast of the clipboard service, is discarded, and the
        // success toast appears only after setPrimaryClip has returned.
        runCatching {
            val clip = ClipData.newPlainText(null, text)
            val manager = AppHolder.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(clip)
            if (showToast) {
                ViewUtils.showToastResource(R.string.copy_success)
            }
        }
    }

    /**
     * 分享书籍链接
     * @param bookId 书籍ID
     */
    fun shareBook(bookId: String) {
        // Failures are caught here too, so a share that cannot start does nothing visible.
        runCatching {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // For bookId "42" and a default English locale, the text is the share_book_url
                // string followed by "?id=42&lang=en".
                putExtra(
                    Intent.EXTRA_TEXT,
                    getStringResource(R.string.share_book_url) +
                            "?id=" + bookId + "&lang=" + Locale.getDefault().language
                )
                putExtra(Intent.EXTRA_SUBJECT, getStringResource(R.string.share_app))
                type = "text/plain"
            }
            val chooseIntent =
                Intent.createChooser(shareIntent, "分享 " + getStringResource(R.string.app_name) + " 至")
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // and the chooser is started from AppHolder.instance rather than from a caller's
            // Activity.
            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHolder.instance.startActivity(chooseIntent)
        }
    }

    /**
     * 从资源文件获取字符串
     * @param stringRes 字符串资源ID
     * @return 字符串内容
     */
    fun getStringResource(stringRes: Int): String {
        return AppHolder.instance.getString(stringRes)
    }

    /**
     * 检查功能是否被禁用
     * 目前所有功能都是可用的
     */
    fun isFlagDisabled(): Boolean {
        return false
    }

    /**
     * 检查功能是否被启用
     * 目前所有功能都是启用的
     */
    fun isFlagEnabled(): Boolean {
        return true
    }

    /**
     * 返回 FunReportSdk 的开关状态
     */
    fun isReportEnabled(): Boolean {
        return FunReportSdk.b().f()
    }

    /**
     * 打开书籍阅读
     * @param context 上下文
     * @param book 书籍对象
     * @param launchNewActivity 是否启动新活动
     * @param from 来源
     */
    fun openReadFromWebBook(
        context: Context?,
        book: WebBook,
        launchNewActivity: Boolean = false,
        from: String? = null
    ) {
        // Only the book ID is forwarded, so chapter index and position stay null and the reader
        // receives no chapter extras.
        startReadActivity(
            context, book.bookId,
            launchNewActivity = launchNewActivity, from = from
        )
    }

    /**
     * 启动阅读活动
     * @param context 上下文
     * @param bookId 书籍ID
     * @param chapterIndex 章节索引
     * @param chapterPos 章节位置
     * @param launchNewActivity 是否启动新活动
     * @param from 来源
     */
    fun startReadActivity(
        context: Context?,
        bookId: String,
        chapterIndex: Int? = null,
        chapterPos: Int? = null,
        launchNewActivity: Boolean = false,
        from: String? = null
    ) {
        // The ReadBook reset comes before the context null check, so it still runs when context is
        // null and no screen is launched.
        if (launchNewActivity) {
            ReadBook.reset()
        }
        context?.let {
            val intent = Intent(it, ReadActivity::class.java)
            ViewUtils.addLaunchFlags(intent, it)
            // With CLEAR_TOP, if a ReadActivity is already in the task, the activities above it
            // are cleared instead of another reader being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(IntentKeys.bookIdKey, bookId)
            // Chapter index, position and source are put only when non-null, so the reader has to
            // treat an absent extra as no value; the source uses this object's "from" key, not an
            // IntentKeys name.
            chapterIndex?.let { index -> intent.putExtra(IntentKeys.chapterIndexKey, index) }
            chapterPos?.let { pos -> intent.putExtra(IntentKeys.chapterPosKey, pos) }
            from?.let { f -> intent.putExtra(FROM_KEY, f) }
            it.startActivity(intent)
        }
    }

    /**
     * 打开书籍详情页
     * @param context 上下文
     * @param book 书籍对象
     * @param from 来源
     * @param shareViews 共享元素视图
     */
    fun openBookDetail(
        context: Context?,
        book: Book,
        from: String?,
        vararg shareViews: View
    ) {
        BookDetailActivity.start(context, book, from, *shareViews)
    }

    /** Shows a web page with a title, in the one web-page screen of the app. */
    private fun openWebPage(context: Context, title: String, url: String) {
        // The extras use the literal keys "title" and "url", not constants from this object or
        // IntentKeys.
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            .putExtra("title", title)
            .putExtra("url", url)
        // Launch flags come only from ViewUtils.addLaunchFlags; unlike startReadActivity, no
        // CLEAR_TOP is added.
        ViewUtils.addLaunchFlags(intent, context)
        context.startActivity(intent)
    }

    /**
     * 打开用户协议
     * @param context 上下文
     */
    fun openUserAgreement(context: Context) {
        // Each public web-page opener pairs a title string resource with a URL string resource and
        // resolves both through the given context.
        openWebPage(
            context, context.getString(R.string.terms_text),
            context.getString(R.string.user_agreement_url)
        )
    }

    /**
     * 打开隐私政策
     * @param context 上下文
     */
    fun openPrivacyPolicy(context: Context) {
        openWebPage(
            context, context.getString(R.string.privacy_text),
            context.getString(R.string.privacy_policy_url)
        )
    }

    /**
     * 打开VIP订阅页面
     * @param context 上下文
     */
    fun openVipSubscribe(context: Context) {
        openWebPage(
            context, context.getString(R.string.vip_subscribe_text),
            context.getString(R.string.vip_subscribe_url)
        )
    }

    /**
     * 打开vip服务条款
     * @param context 上下文
     */
    fun openVipTerms(context: Context) {
        openWebPage(
            context, context.getString(R.string.vip_terms_text),
            context.getString(R.string.vip_terms_url)
        )
    }

    /**
     * 检查派款是否被禁用
     */
    fun isPayFlagDisabled(): Boolean {
        return false
    }

    /**
     * 向 ConcatAdapter 添加一个 Adapter，如果它还没有被包含的话。
     *
     * @param adapter 要添加的 Adapter。
     */
    fun addAdapterIfAbsent(concatAdapter: ConcatAdapter, adapter: RecyclerView.Adapter<*>) {
        // Membership is checked with contains, which uses the adapter's equals, so an adapter
        // already present is not added a second time.
        if (!concatAdapter.adapters.contains(adapter)) {
            concatAdapter.addAdapter(adapter)
        }
    }

    /**
     * 在 ConcatAdapter 中指定索引添加一个 Adapter。
     *
     * @param index 要添加 Adapter 的位置。
     * @param adapter 要添加的 Adapter。
     */
    fun addAdapterAt(concatAdapter: ConcatAdapter, index: Int, adapter: RecyclerView.Adapter<*>) {
        // An index equal to the current count appends at the end; a larger index or an adapter
        // already present makes the call a no-op, so with two children index 2 appends and index 3
        // is ignored.
        if (!concatAdapter.adapters.contains(adapter) && index <= concatAdapter.adapters.size) {
            concatAdapter.addAdapter(index, adapter)
        }
    }

    /**
     * 从 ConcatAdapter 中移除所有的 Adapter。
     */
    fun removeAllAdapters(concatAdapter: ConcatAdapter) {
        // Each adapter in the list returned by adapters is removed in turn; an empty ConcatAdapter
        // is left unchanged.
        concatAdapter.adapters.forEach { adapter ->
            concatAdapter.removeAdapter(adapter)
        }
    }

    /**
     * 从 ConcatAdapter 中移除不在给定列表中的 Adapter。
     *
     * @param adapterArray 要保留的 Adapter。
     */
    fun removeAdaptersExcept(concatAdapter: ConcatAdapter, vararg adapterArray: RecyclerView.Adapter<*>) {
        // Adapters named in adapterArray stay in their current order; passing none removes every
        // child, and listed adapters that are not attached are not added.
        concatAdapter.adapters.forEach { oldAdapter ->
            if (!adapterArray.contains(oldAdapter)) {
                concatAdapter.removeAdapter(oldAdapter)
            }
        }
    }
}
