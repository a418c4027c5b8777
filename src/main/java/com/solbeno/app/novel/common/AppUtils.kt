package com.solbeno.app.novel.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.Sku
import member.MemberStatus
import com.`fun`.report.sdk.FunReportSdk
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.read.ReadActivity
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.main.BookDetailActivity
import com.tools.pay.platform.getHonorDisplayPrice
import com.tools.pay.platform.getHonorOriginalPrice
import com.tools.pay.platform.getHonorShowPrice
import com.tools.pay.platform.getHuaweiShowPrice
import com.tools.pay.platform.getHuaweiSpecialPrice
import com.tools.pay.platform.getHuaweiSubscribePrice
import org.json.JSONObject
import java.util.Locale

/**
 * 应用程序通用工具类
 */
object AppUtils {

    private const val EXTRA_KEY = "extra"
    private const val EXTRA2_KEY = "extra2"
    private const val EXTRA3_KEY = "extra3"
    private const val FROM_KEY = "from"

    fun getExtraKey() = EXTRA_KEY

    fun getExtra2Key() = EXTRA2_KEY

    fun getExtra3Key() = EXTRA3_KEY

    fun getFromKey() = FROM_KEY

    /**
     * 复制文本到剪贴板
     * @param text 要复制的文本
     * @param showToast 是否显示复制成功的提示
     */
    fun copyToClipboard(text: String, showToast: Boolean = true) {
        runCatching {
            val clip = ClipData.newPlainText(null, text)
            val manager = AppHolder.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(clip)
            if (showToast) {
                ViewUtils.showToast(R.string.copy_success)
            }
        }
    }

    /**
     * 分享书籍链接
     * @param bookId 书籍ID
     */
    fun shareBook(bookId: String) {
        runCatching {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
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
            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHolder.instance.startActivity(chooseIntent)
        }
    }

    /**
     * 获取格式化的已支付价格
     */
    fun Sku.formatPaidPrice(): String {
        // 根据不同的支付渠道获取相应的价格信息
        val price = when {
            this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
                this.getHuaweiShowPrice()
            }

            this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
                this.getHonorShowPrice()
            }
            else -> {
                this.showPrice
            }
        }
        val resultPrice = if (price > 0) {
            price.fenToYuan
        } else {
            "0.0"
        }

        return resultPrice
    }

    fun Sku.getSkuDescription(): String {
        runCatching {
            val sku = JSONObject(this.external ?: "")
            val result = sku.optString("sku_sub_detail")
            if (result.isNotEmpty()) {
                return result
            }
        }
        // 检查是否处于试用状态
        return if (isOnTrial) {
            // 用户在试用期内
            if (this.trialDays != this.days) {
                //如果试用天数和订阅天数不是一样，就先展示试用的试用时长,再展示订阅时长
                "${this.trialDays}天¥${this.formatRenewPrice()}后续¥${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
            } else {
                //试用天数和订阅天数时长是一样的，就只展示周期时长
                "首${this.getPeriodUnit()}¥${this.formatRenewPrice()}后续¥${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
            }
        } else {
            "${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
        }
    }

    /**
     * 获取格式化的当前价格
     */
    fun Sku.formatCurrentPrice(): String {
        // 根据不同的支付渠道获取相应的价格信息
        val price = when {
            this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
                // 华为支付渠道
                this.getHuaweiSubscribePrice()
            }

            this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
                // 荣耀支付渠道
                this.getHonorOriginalPrice()
            }
            else -> {
                this.subscribePrice
            }
        }
        return price.fenToYuan
    }

    /**
     * 获取格式化的续费价格
     */
    fun Sku.formatRenewPrice(): String {
        // 根据不同的支付渠道获取相应的价格信息
        val price = when {
            this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
                // 华为支付渠道 ,特殊价格
                this.getHuaweiSpecialPrice()
            }

            this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
                // 荣耀支付渠道
                this.getHonorDisplayPrice()
            }
            else -> {
                this.showPrice
            }
        }
        val resultPrice = if (price > 0) {
            price.fenToYuan
        } else {
            "0.0"
        }

        return resultPrice
    }

    /**
     * 从资源文件获取字符串
     * @param stringRes 字符串资源ID
     * @return 字符串内容
     */
    fun getStringResource(stringRes: Int): String {
        return AppHolder.instance.getString(stringRes)
    }

    fun Sku.getPeriodUnit(): String = when (this.period) {
        0 -> "年"
        1 -> "季度"
        2 -> "月"
        4 -> "终身"
        5 -> "周"
        else -> ""
    }

    /**
     * 检查SKU是否为类型2
     */
    fun Sku.isTypeTwo(): Boolean {
        return this.skuType == 2
    }

    /**
     * 检查SKU是否为类型3
     */
    fun Sku.isTypeThree(): Boolean {
        return this.skuType == 3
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
        if (launchNewActivity) {
            ReadBook.reset()
        }
        context?.let {
            val intent = Intent(it, ReadActivity::class.java)
            ViewUtils.applyIntentTransition(intent, it)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(IntentKeys.getBookIdKey(), bookId)
            chapterIndex?.let { index -> intent.putExtra(IntentKeys.getChapterIndexKey(), index) }
            chapterPos?.let { pos -> intent.putExtra(IntentKeys.getChapterPosKey(), pos) }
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

    /**
     * 打开用户协议
     * @param context 上下文
     */
    fun openUserAgreement(context: Context) {
        WebViewActivity.start(
            context, context.getString(R.string.terms_text),
            context.getString(R.string.user_agreement_url)
        )
    }

    /**
     * 打开隐私政策
     * @param context 上下文
     */
    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.start(
            context, context.getString(R.string.privacy_text),
            context.getString(R.string.privacy_policy_url)
        )
    }

    /**
     * 打开VIP订阅页面
     * @param context 上下文
     */
    fun openVipSubscribe(context: Context) {
        WebViewActivity.start(
            context, context.getString(R.string.vip_subscribe_text),
            context.getString(R.string.vip_subscribe_url)
        )
    }


    /**
     * 打开vip服务条款
     * @param context 上下文
     */
    fun openVipTerms(context: Context) {
        WebViewActivity.start(
            context, context.getString(R.string.vip_terms_text),
            context.getString(R.string.vip_terms_url)
        )
    }

    /**
     * 从扩展信息中获取徽章信息
     */
    fun Sku.getSkuBadge(): String? {
        if (this.external.isNullOrEmpty()) return null

        return try {
            JSONObject(this.external!!).getString("sku_badge")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取订阅按钮文本
     */
    fun Sku.getSubscribeButtonText(): String? {
        if (this.external.isNullOrEmpty()) return null

        return try {
            val json = JSONObject(this.external!!)
            if (json.has("subscribe_btn_text")) {
                json.getString("subscribe_btn_text")
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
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
    fun ConcatAdapter.addAdapterIfAbsent(adapter: RecyclerView.Adapter<*>) {
        if (!adapters.contains(adapter)) {
            addAdapter(adapter)
        }
    }

    /**
     * 在 ConcatAdapter 中指定索引添加一个 Adapter。
     *
     * @param index 要添加 Adapter 的位置。
     * @param adapter 要添加的 Adapter。
     */
    fun ConcatAdapter.addAdapterAt(index: Int, adapter: RecyclerView.Adapter<*>) {
        if (!adapters.contains(adapter) && index <= adapters.size) {
            addAdapter(index, adapter)
        }
    }

    /**
     * 从 ConcatAdapter 中移除所有的 Adapter。
     */
    fun ConcatAdapter.removeAllAdapters() {
        adapters.forEach { adapter ->
            removeAdapter(adapter)
        }
    }

    /**
     * 从 ConcatAdapter 中移除不在给定列表中的 Adapter。
     *
     * @param adapterArray 要保留的 Adapter。
     */
    fun ConcatAdapter.removeAdaptersExcept(vararg adapterArray: RecyclerView.Adapter<*>) {
        this@removeAdaptersExcept.adapters.forEach { oldAdapter ->
            if (!adapterArray.contains(oldAdapter)) {
                removeAdapter(oldAdapter)
            }
        }
    }
}
