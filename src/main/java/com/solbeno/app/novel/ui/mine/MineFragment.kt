/*
 * Builds the "mine" account screen: it wires each row's click to a screen, dialog or account
 * action, and keeps the coin and user views current from two user flows. The binding is created
 * lazily and returned from onCreateView, so onViewCreated must run before initView touches any
 * view. Each time the screen becomes visible, it reports an event and asks Data to reload the
 * user; userFlow then pushes the new value into the collectors started in initView. Logout and
 * unregister run on the host activity's scope, so their work keeps going after this view is
 * destroyed.
 */
package com.solbeno.app.novel.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.novel.binding.FragmentMineBinding
import app.novel.dialog.MessageDialog
import app.novel.dialog.YoungModeDialog
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ActivityStack
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.ui.pay.CoinActivity
import com.solbeno.app.novel.ui.pay.CoinRecordActivity
import com.solbeno.app.novel.ui.pay.VipActivity
import com.solbeno.app.novel.ui.viewmodel.Data
import com.tools.pay.PaySdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class MineFragment : BaseFragment() {

    /**
     * Built on first access. The inflater passed to onCreateView is unused, so every view
     * reference goes through this property.
     */
    internal val binding: FragmentMineBinding by lazy(MineFragmentBindingInflater(this))

    override fun onVisible() {
        super.onVisible()
        EventReporter.onBehaviorEvent("my_show")
        // This refetch is what updates the coin text and user views after returning from payment
        // or login screens.
        Data.queryUser()
    }

    override fun onFirstResume() {
        // Shown only on the first resume. The "young" row opens the same dialog again on demand.
        YoungModeDialog(hostActivity).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarHeightPaddingTop(binding.root)
        initView()
    }

    /** 初始化视图 */
    private fun initView(): Job {
        // The coin area shows only when AppUtils.isFlagEnabled() is true. Its click handlers are
        // still attached when it is hidden.
        binding.coinGroup.isVisible = AppUtils.isFlagEnabled()
        binding.avatar.setOnClickListener { it: View ->
            onUserInfoClick(it)
        }
        ViewUtils.setClickListeners(binding.vipBg, binding.vipBtn) {
            // Users who are already VIP go to UIHelper.startPay. Everyone else opens VipActivity
            // with the source tag "mine".
            if (PaySdk.isVip()) {
                UIHelper.startPay(hostActivity)
            } else {
                VipActivity.start(hostActivity, "mine")
            }
        }
        ViewUtils.setClickListeners(binding.coinBg, binding.coinBtn) {
            CoinActivity.start(hostActivity, "mine")
        }
        binding.coinRecord.setOnClickListener { it: View ->
            onCoinRecordClick(it)
        }
        ViewUtils.clipToRoundedOutline(binding.bookmarkBg, 10f)
        binding.bookmarkBg.setOnClickListener { it: View ->
            onBookmarkClick(it)
        }
        ViewUtils.clipToRoundedOutline(binding.downloadBg, 10f)
        binding.downloadBg.setOnClickListener { it: View ->
            onDownloadClick(it)
        }
        binding.share.text =
            AppHolder.instance.getString(R.string.share_to_friend, getString(R.string.app_name))
        binding.share.setOnClickListener { it: View ->
            onShareClick(it)
        }
        binding.young.setOnClickListener { it: View ->
            onHelpClick(it)
        }
        binding.feedback.setOnClickListener { it: View ->
            onFeedbackClick(it)
        }
        binding.contact.setOnClickListener { it: View ->
            onSettingsClick(it)
        }
        binding.about.setOnClickListener { it: View ->
            onAboutClick(it)
        }
        binding.logout.setOnClickListener { it: View ->
            onLogoutClick(it)
        }
        binding.unregister.setOnClickListener { it: View ->
            onUnregisterClick(it)
        }
        // This job is not kept. Both collectors stop when the view lifecycle ends, and
        // collectLatest drops an unfinished update when a newer user arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            Data.userFlow.collectLatest { user ->
                binding.coin.text = user?.goldCoin?.toString().orEmpty()
            }
        }
        // Only the PaySdk collector's job is returned to the caller.
        return viewLifecycleOwner.lifecycleScope.launch {
            PaySdk.userFlow.collectLatest(MineUserCollector(this@MineFragment))
        }
    }

    /** 点击用户信息区域 */
    private fun onUserInfoClick(view: View) {
        // The checks run in order: VIP first, then login. A non-VIP user who has a bound phone, or
        // who has no phone-login secret, gets no response to the click.
        if (PaySdk.isVip()) {
            UIHelper.startPay(hostActivity)
        } else if (UIHelper.hasPhoneLoginSecret() && !PaySdk.hasBoundPhone()) {
            // 如果用户未登录，则点击将跳转登录界面
            UIHelper.showLogin(hostActivity)
        }
    }

    /** 点击“金币详情” */
    private fun onCoinRecordClick(view: View) {
        hostActivity.startActivity(Intent(hostActivity, CoinRecordActivity::class.java))
    }

    /** 点击“退出登录” */
    private fun onLogoutClick(view: View) {
        // Without a bound phone there is no session to end, so a toast is shown and no dialog
        // opens.
        if (!PaySdk.hasBoundPhone()) {
            ViewUtils.showToastResource(R.string.not_login_tip)
            return
        }
        MessageDialog(hostActivity)
            .setHtmlContent(SpannableStringBuilder().apply {
                // The nickname line is added only when the name is non-empty. An empty name
                // produces just the logout tip.
                val name = PaySdk.userFlow.value?.nickName
                if (!name.isNullOrEmpty()) {
                    append(hostActivity.getString(R.string.current_nickname, name))
                    append("\n")
                }
                append(hostActivity.getString(R.string.logout_tip))
            }.toString())
            .showRightButton(hostActivity.getString(R.string.ok)) {_: View ->
                hostActivity.lifecycleScope.launch {
                    (hostActivity as? BaseActivity)?.showLoading(getString(R.string.logout_ing))
                    // Loading is shown only if the host is a BaseActivity. When success is false,
                    // the loading is dismissed and nothing else happens.
                    val success = PaySdk.logout()
                    (hostActivity as? BaseActivity)?.dismissLoading()
                    if (success) {
                        Data.queryUser()
                        ViewUtils.showToastResource(R.string.logout_success)
                    }
                }
            }
            .show()
    }

    /** 点击“注销账户” */
    private fun onUnregisterClick(view: View) {
        MessageDialog(hostActivity)
            .setHtmlContent(hostActivity.getString(R.string.unregister_tip))
            .showRightButton(hostActivity.getString(R.string.ok)) {_: View ->
                hostActivity.lifecycleScope.launch {
                    (hostActivity as? BaseActivity)?.showLoading(getString(R.string.unregister_ing))
                    // The result is not checked. The success toast and local cleanup run however
                    // this call ends.
                    PaySdk.unregister()
                    (hostActivity as? BaseActivity)?.dismissLoading()
                    ViewUtils.showToastResource(R.string.unregister_success)
                    // Local data is cleared in this order: app settings, then payment preferences,
                    // then every database table.
                    AppSettings.clearAll3()
                    PaySdk.clearPreferences()
                    // 清空所有数据库表
                    appDb.clearAllTables()
                    // 延迟 1.5 秒关闭所有页面退出应用
                    ViewUtils.mainHandler.postDelayed(this@MineFragment::exitApp, 1500)
                }
            }
            .show()
    }

    /** 点击“书签” */
    private fun onBookmarkClick(view: View) {
        hostActivity.startActivity(Intent(hostActivity, MyBookmarkActivity::class.java))
    }

    /** 点击“已缓存” */
    private fun onDownloadClick(view: View) {
        hostActivity.startActivity(Intent(hostActivity, MyDownloadActivity::class.java))
    }

    /** 点击“分享给朋友” */
    private fun onShareClick(view: View) {
        shareApp()
    }

    /** 点击“青少年模式” */
    private fun onHelpClick(view: View) {
        YoungModeDialog(hostActivity).show()
    }

    /** 点击“意见反馈” */
    private fun onFeedbackClick(view: View) {
        EventReporter.onBehaviorEvent("setting_feedback")
        hostActivity.startActivity(Intent(hostActivity, FeedbackActivity::class.java))
    }

    /**
     * This handler is attached to the contact row and opens support through UIHelper.
     */
    private fun onSettingsClick(view: View) {
        UIHelper.contactSupport(hostActivity)
    }

    /** 点击“关于我们” */
    private fun onAboutClick(view: View) {
        hostActivity.startActivity(Intent(hostActivity, AboutActivity::class.java))
    }

    /** 退出应用 */
    private fun exitApp() {
        // Every activity is finished before the process ends. runCatching swallows any exception,
        // so a failure leaves the app running.
        kotlin.runCatching {
            ActivityStack.finishAll()
            exitProcess(0)
        }
    }

    private fun shareApp() {
        // Any failure, such as no app able to take the share, is swallowed, so the tap silently
        // does nothing.
        kotlin.runCatching {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The message body is the share text and the link, separated by a newline. The
                // subject holds only the share text.
                putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + "\n" + getString(R.string.share_app_url))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app))
                type = "text/plain"
            }
            val shareIntent2 =
            // 分享
                Intent.createChooser(shareIntent, "分享 " + getString(R.string.app_name) + " 至")
            // Without this flag, starting from AppHolder.instance can fail whenever that context
            // is not an activity.
            shareIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHolder.instance.startActivity(shareIntent2)
        }
    }
}
