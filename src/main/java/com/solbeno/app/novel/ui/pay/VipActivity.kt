package com.solbeno.app.novel.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.model.Sku
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.getBookKey
import com.solbeno.app.novel.common.getFromKey
import com.solbeno.app.novel.common.isFlagEnabled
import com.solbeno.app.novel.common.prepareIntent
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.mine.UIHelper
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.tools.pay.ui.VipAccountDialog
import databinding.ActivityVipBinding
import app.novel.dialog.MessageDialog
import toolkit.MemberStatus
import toolkit.ToastUtils

class VipActivity : BaseActivity() {
    
    companion object {
        private var allowScreenshot = false

        fun setAllowScreenshot(allow: Boolean) {
            allowScreenshot = allow
        }

        private var pendingCallback: (() -> Unit)? = null
        fun setCallback(cb: (() -> Unit)?) {
            pendingCallback = cb
        }

        fun start(context: Context, from: String, book: Book? = null, callback: (() -> Unit)? = null) {
            setCallback(callback)
            Intent(context, VipActivity::class.java).apply {
                prepareIntent(context)
                putExtra(getFromKey(), from)
                book?.let { putExtra(getBookKey(), it) }
                context.startActivity(this)
            }
        }
    }
    
    private val binding by lazy { ActivityVipBinding.inflate(layoutInflater) }
    private var fragment: BaseVipFragment? = null
    private val mBook: Book? by lazy { intent.getParcelableExtra<Book>(getBookKey()) }
    
    private fun initView() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.findAccount.setOnClickListener {
            VipAccountDialog(this) { isSuccess ->
                if (isSuccess) {
                    closeWithCallback()
                } else {
                    ToastUtils.show(com.tools.pay.R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }
        fragment = BannerVipFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment!!)
            .commitNowAllowingStateLoss()
    }
    
    private fun initData() {
        if (!com.solbeno.app.novel.ui.viewmodel.Data.isAgreed()) {
            com.solbeno.app.novel.ui.viewmodel.Data.loadAgreed()
        }
        observeEvent<Any>("PKG_PKG_CONFIG_LOADED", sticky = true) {
            fragment?.isAgreed = com.solbeno.app.novel.ui.viewmodel.Data.isAgreed()
        }
    }

    override fun buildExtras(): MutableMap<String, Any?> {
        val extras = super.buildExtras()
        val b = mBook
        if (b != null) {
            extras["bookId"] = b.bookId
            extras["bookName"] = b.bookName
            extras["chapterIndex"] = b.durChapterIndex
            extras["chapterName"] = b.durChapterTitle
        }
        return extras
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Block screenshots and screen recording unless explicitly allowed
        if (!allowScreenshot) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
        
        EventReporter.onBehaviorEvent("vip_show", buildExtras())

        if (isFlagEnabled() && MemberStatus.isEnabled()) {
            initHuawei(PaySdk, this)
        }
    }

    fun onPayClick() {
        val sku = fragment?.selectedSku ?: return
        val extras = buildExtras()
        extras["skuId"] = sku.skuId
        EventReporter.onBehaviorEvent("vip_sub_click", extras)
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
        pendingCallback = null
        onBackPressed()
    }

    private fun preparePay() {
        val sku = fragment?.selectedSku ?: return
        if (fragment?.isAgreed == true) {
            startPay(sku)
        } else {
            VipPayDialog(this, sku) {
                fragment?.isAgreed = true
                startPay(sku)
            }.show()
        }
    }

    private fun startPay(sku: Sku) {
        PaySdk.pay(
            this,
            sku,
            onSuccess = {
                ToastUtils.show(R.string.pay_success)
                closeWithCallback()
                val extras = buildExtras()
                extras["skuId"] = sku.skuId
                EventReporter.onBehaviorEvent("vip_sub_suc", extras)
                val successEvent = when (from) {
                    "launch" -> "vip_sub_suc_startup"
                    "home", "mine" -> "vip_sub_suc_activec"
                    else -> "vip_sub_suc_feature"
                }
                val successExtras = buildExtras()
                successExtras["skuId"] = sku.skuId
                EventReporter.onBehaviorEvent(successEvent, successExtras)
            },
            onFailure = { _, code, message ->
                val extras = buildExtras()
                extras["skuId"] = sku.skuId
                extras["error"] = code
                extras["msg"] = message
                EventReporter.onBehaviorEvent("vip_sub_fail", extras)
                MessageDialog(this)
                    .setHtmlContent(message)
                    .setRightButton(getString(R.string.ok))
                    .show()
            }
        )
    }
}
