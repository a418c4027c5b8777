/*
 * Hosts the VIP subscription screen, with BannerVipFragment supplying the selected SKU and
 * agreement flag while the activity drives the purchase. Callers use start, which stores an
 * optional callback in the companion and launches the screen with a source tag and an optional
 * Book. A pay click logs an event, may require phone login first, then passes an agreement check
 * (a dialog if not yet agreed) before PaySdk.pay. A successful payment or a found account runs the
 * stored callback once and closes the screen. Analytics events carry the book fields from
 * buildExtras.
 */
package com.solbeno.app.novel.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.model.Sku
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.addNewTaskFlagIfNeeded
import com.solbeno.app.novel.common.showToastResource
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.mine.UIHelper
import com.solbeno.app.novel.ui.viewmodel.Data
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.tools.pay.ui.VipAccountDialog
import app.novel.binding.ActivityVipBinding
import app.novel.dialog.MessageDialog
import member.MemberStatus

class VipActivity : BaseActivity() {
    
    companion object {
        /**
         * Shared by all instances and read in onCreate before super.onCreate, so it must be set
         * before the activity is created.
         */
        private var allowScreenshot = false

        fun setAllowScreenshot(allow: Boolean) {
            allowScreenshot = allow
        }

        /**
         * Held statically because a lambda cannot travel in the Intent; each start overwrites it,
         * so only the latest caller's callback remains.
         */
        private var pendingCallback: (() -> Unit)? = null
        fun setCallback(cb: (() -> Unit)?) {
            pendingCallback = cb
        }

        /**
         * The source tag goes under AppUtils.fromKey, and the book, when given, goes under
         * IntentKeys.bookKey, where mBook reads it back.
         */
        fun start(context: Context, from: String, book: Book? = null, callback: (() -> Unit)? = null) {
            setCallback(callback)
            Intent(context, VipActivity::class.java).apply {
                addNewTaskFlagIfNeeded(context)
                putExtra(AppUtils.fromKey, from)
                book?.let { putExtra(IntentKeys.bookKey, it) }
                context.startActivity(this)
            }
        }
    }
    
    private val binding by lazy { ActivityVipBinding.inflate(layoutInflater) }
    /**
     * Assigned in initView; every later use goes through ?., so calls made before then, or with no
     * SKU, simply return.
     */
    private var fragment: BaseVipFragment? = null
    /**
     * Null when the screen was started without a book, and buildExtras then adds no book fields.
     */
    private val mBook: Book? by lazy { intent.getParcelableExtra<Book>(IntentKeys.bookKey) }
    
    private fun initView() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.findAccount.setOnClickListener {
            VipAccountDialog(this) { isSuccess ->
                if (isSuccess) {
                    // Finding an existing account counts as success: the callback runs and the
                    // screen closes, just as after a payment.
                    closeWithCallback()
                } else {
                    showToastResource(com.tools.pay.R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }
        fragment = BannerVipFragment()
        // The commit runs synchronously, so the fragment is attached before initData writes its
        // agreed flag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment!!)
            .commitNowAllowingStateLoss()
    }
    
    private fun initData() {
        if (!Data.isPkgEnabled) {
            Data.loadPkgConfig()
        }
        // Sticky, so a load event posted before this subscription is still delivered; each
        // delivery copies Data.isPkgEnabled into the fragment's agreed flag.
        observeEvent<Any>("PKG_PKG_CONFIG_LOADED", isSticky = true) {
            fragment?.isAgreed = Data.isPkgEnabled
        }
    }

    override fun buildExtras(): MutableMap<String, Any> {
        val extras = super.buildExtras()
        val b = mBook
        if (b != null) {
            extras["bookId"] = b.bookId
            extras["bookName"] = b.bookName
            extras["chapterIndex"] = b.durChapterIndex
            // A missing chapter title is sent as an empty string rather than omitted.
            extras["chapterName"] = b.durChapterTitle ?: ""
        }
        return extras
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Block screenshots and screen recording unless explicitly allowed
        if (!allowScreenshot) {
            // Added before super.onCreate and setContentView, so the flag is already on the window
            // when the content is shown.
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
        
        EventReporter.onBehaviorEvent("vip_show", buildExtras())

        // Huawei payment is initialised only when both the app flag and the member check are
        // enabled.
        if (AppUtils.isFlagEnabled() && MemberStatus.isHuaweiEnabled()) {
            PaySdk.initHuawei(this)
        }
    }

    fun onPayClick() {
        val sku = fragment?.selectedSku ?: return
        val extras = buildExtras()
        extras["skuId"] = sku.id
        EventReporter.onBehaviorEvent("vip_sub_click", extras)
        // When a phone-login secret exists and no phone is bound, login runs first, and its
        // success marks agreement as given, so preparePay skips the agreement dialog.
        if (UIHelper.hasPhoneLoginSecret()) {
            if (PaySdk.hasBoundPhone()) {
                preparePay()
            } else{
                UIHelper.showLogin(this) {
                    fragment?.isAgreed = true
                    preparePay()
                }
            }
        } else {
            preparePay()
        }
    }

    private fun closeWithCallback() {
        pendingCallback?.invoke()
        // Cleared after invoking, so one start produces at most one callback run.
        pendingCallback = null
        onBackPressed()
    }

    private fun preparePay() {
        val sku = fragment?.selectedSku ?: return
        // Confirming VipAgreeDialog sets the fragment's flag, so later pay clicks on this screen
        // go straight to startPay.
        if (fragment?.isAgreed == true) {
            startPay(sku)
        } else {
            VipAgreeDialog(this, sku) {
                fragment?.isAgreed = true
                startPay(sku)
            }.show()
        }
    }

    private fun startPay(sku: Sku) {
        // On success this toasts, closes with the callback, then logs vip_sub_suc plus a
        // source-specific event: from "mine" gives vip_sub_suc_activec, "launch" gives
        // vip_sub_suc_startup, and unlisted sources give vip_sub_suc_feature. On failure it logs
        // the code and message (empty when null) and shows the message as HTML in a dialog.
        PaySdk.pay(
            this,
            sku,
            paySuccess = {
                showToastResource(R.string.pay_success)
                closeWithCallback()
                val extras = buildExtras()
                extras["skuId"] = sku.id
                EventReporter.onBehaviorEvent("vip_sub_suc", extras)
                val successEvent = when (from) {
                    "launch" -> "vip_sub_suc_startup"
                    "home", "mine" -> "vip_sub_suc_activec"
                    else -> "vip_sub_suc_feature"
                }
                val successExtras = buildExtras()
                successExtras["skuId"] = sku.id
                EventReporter.onBehaviorEvent(successEvent, successExtras)
            },
            payFail = { _, code, message ->
                val extras = buildExtras()
                extras["skuId"] = sku.id
                extras["error"] = code
                extras["msg"] = message ?: ""
                EventReporter.onBehaviorEvent("vip_sub_fail", extras)
                MessageDialog(this)
                    .setHtmlContent(message ?: "")
                    .showRightButton(getString(R.string.ok), null)
                    .show()
            }
        )
    }
}
