/*
 * Starts up the novel app process and wires its SDKs together. onCreate sets a per-process WebView
 * data directory and initializes MMKV. Only in the main process does it register lifecycle
 * observers and, once privacy is accepted, call onPrivacyAccepted, which brings up reporting,
 * logging, a chained crash handler, payment and analytics in a fixed order. The reporting SDK's
 * promotion callback turns a book id found in ad fields into an OPEN_BOOK_PROMOTION event. The
 * initialized flag, set by the payment init result, decides whether coming to the foreground
 * refreshes the pay user, and loadingDialog with loadingHost is shared by the UIBridge show and
 * hide lambdas.
 */
package com.solbeno.app.novel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.app.Activity
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.`fun`.report.sdk.FunReportSdk
import com.solbeno.app.novel.common.ActivityStack
import com.solbeno.app.novel.common.AppSettings
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.ui.mine.UIHelper
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.LogUtils
import app.ui.ProcessUtils
import com.tencent.mmkv.MMKV
import com.tools.pay.PaySdk
import app.config.ConfigCallback
import app.config.DeviceIdProvider
import app.config.PromotionPlan
import app.config.ReportConfig
import app.novel.dialog.MessageDialog
import app.novel.dialog.TimedLoadingDialog
import app.model.User
import app.ui.EnvironmentType
import app.ui.InitListener
import app.ui.PayConfig
import app.ui.UIBridge
import analytics.Analytics
import channel.ChannelInfo
import token.TokenStore
import org.json.JSONObject

/**
 * 应用入口。负责：
 * 1. 进程初始化：画像上报 [FunReportSdk]、日志、支付 SDK [PaySdk]、分析 [Analytics]；
 * 2. 全局未捕获异常拦截并上报崩溃；
 * 3. 注册渠道广告回调，将投放广告参数转换为内部书籍推广事件 [postEvent]；
 * 4. 提供统一的 [loadingDialog] 与支付 UI 桥接 [UIBridge] 给 SDK 调用。
 */
class App : MultiDexApplication(), LifecycleEventObserver {

    /**
     * Written only by the PaySdk InitListener and read on ON_START, so it stays false until
     * payment init reports success.
     */
    var initialized = false
    var loadingDialog: TimedLoadingDialog? = null
    /**
     * Identity of the host passed to the show lambda; a different host forces a new dialog built
     * on that host.
     */
    private var loadingHost: Any? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Assigned this early so AppHolder.instance is usable before onCreate runs; onCreate
        // assigns it again.
        AppHolder.instance = this
    }

    /**
     * Splits on "-", takes the first segment containing "book_id_" and strips that prefix, so
     * "spring-book_id_123-x" gives "123". A segment like "a_book_id_9" contains the marker without
     * starting with it, so it comes back unchanged. Null or empty input gives null.
     */
    private fun parseBookId(json: String?): String? {
        var res: String? = null
        if (json.isNullOrEmpty()) {
            return null
        }
        // Any exception leaves res null, so callers only ever see an id or null.
        runCatching {
            res = json.split("-").find { it.contains("book_id_") }?.removePrefix("book_id_")
        }
        return res
    }

    private fun initAnalytics() {
        // Reached both from onPrivacyAccepted and from the report SDK's onComplete callback, and
        // skipped entirely when reporting is disabled.
        if (AppUtils.isReportEnabled()) {
            Analytics.getInstance().init(
                this,
                ChannelInfo.channelCode(this),
                TokenStore.token(this)
            )
        }
    }

    private fun initReport() {
        val hasSavedToken = TokenStore.savedToken(this) != null
        // A saved token switches the report SDK to debug mode and first clears the settings that
        // clearAll3 handles.
        if (hasSavedToken) {
            AppSettings.clearAll3()
        }
        val token = TokenStore.token(this)
        // Logs only whether the token is empty, never the token itself.
        LogUtils.log("tk: ${if (token.isNullOrEmpty()) "empty" else "***"}")
        val appConfig = ReportConfig.ConfigBuilder()
            .setToken(token)
            .setCrashCollect(true)
            .setDebugMode(hasSavedToken)
            .setListener(object : ConfigCallback {
                override fun onPromotionPlan(plan: PromotionPlan) {
                    EventReporter.onEventOnce("xuanhu_callback")
                    runCatching {
                        // List order sets priority: project name, then promotion name, then the
                        // two ad names.
                        val list = listOf(plan.projectName,
                        plan.promotionName,
                        plan.adCpName,
                        plan.adAName)
                        // The first field that yields a non-empty id wins, and break makes sure at
                        // most one promotion event is posted.
                        for (item in list) {
                            val bookId = parseBookId(item)
                            if (!bookId.isNullOrEmpty()) {
                                postEvent("OPEN_BOOK_PROMOTION", bookId)
                                break
                            }
                        }
                        // Reported whether or not a book id was found, but an exception thrown
                        // earlier inside runCatching skips it.
                        EventReporter.onBehaviorEvent(
                            "promotion_plan",
                            mapOf(
                                "cid" to plan.promotionId,
                                "promotion_name" to plan.promotionName,
                                "project_name" to plan.projectName,
                                "ad_cpname" to plan.adCpName,
                                "ad_aname" to plan.adAName
                            )
                        )
                    }
                }

                override fun onResponse(response: JSONObject): Boolean {
                    return false
                }

                override fun onAppKey(extraJson: String?) {

                }

                override fun onComplete() {
                    initAnalytics()
                }
            })
            .setIdProvider(object : DeviceIdProvider {
                override fun getOaid(): String? {
                    return ""
                }

                override fun getGuid(): String? {
                    // The channel code is supplied as the GUID.
                    return ChannelInfo.channelCode(this@App)
                }

                override fun getGaid(): String? {
                    // The sub-channel is supplied as the GAID only while reporting is enabled.
                    return if (AppUtils.isReportEnabled()) {
                        ChannelInfo.subChannel(this@App)
                    } else {
                        ""
                    }
                }

                override fun getImei(): String? {
                    return ""
                }
            })
            .setAutoTrack(false)
            .build()
        FunReportSdk.getInstance().init(this, appConfig)
    }

    /**
     * Reporting is initialized before the crash handler is installed, so a crash inside initReport
     * does not go through UncaughtHandler. The previous default handler is captured and chained,
     * not replaced.
     */
    fun onPrivacyAccepted() {
        initReport()
        LogUtils.init(this)
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        val handler = UncaughtHandler(defaultHandler)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        initPaySdk()
        initAnalytics()
        Data.reloadAll()
        reportFontScale()
    }

    /**
     * 初始化支付 SDK。
     *
     * - [UIBridge] 提供头像加载、Loading 显示/隐藏、协议跳转、退款提示弹窗等 UI 行为，
     *   由 SDK 在需要使用界面能力时回调本模块实现；
     * - 退款弹窗回调在满足条件时弹出提示，引导用户通过邮件联系客服。
     */
    private fun initPaySdk() {
        val payConfig = PayConfig(
            false, null, false,
            UIBridge({ iv ->
                iv.loadImage(PaySdk.userFlow.value?.avatar ?: "", R.mipmap.ic_launcher)
            }, {
                // A new dialog is built when none exists or the host differs by identity; the old
                // one is dismissed inside runCatching so a failure there does not block the new
                // one.
                if (loadingDialog == null || loadingHost !== it) {
                    runCatching { loadingDialog?.dismiss() }
                    loadingDialog = TimedLoadingDialog(it)
                    loadingHost = it
                }
                // Guards against calling show on a dialog that is already visible.
                if (loadingDialog?.isShowing != true) {
                    loadingDialog?.show()
                }
            }, {
                // Clearing both fields makes the next show call build a fresh dialog.
                loadingDialog?.dismiss()
                loadingDialog = null
                loadingHost = null
            }, {
                // Any other key is ignored.
                if (it == "user_agreement") {
                    AppUtils.openUserAgreement(this)
                } else if (it == "privacy") {
                    AppUtils.openPrivacyPolicy(this)
                }
            }, handleRefund = { activity, record ->
                if (record.channel == 5 && record.skuDays >= 365) {
                    // 提示退款
                    MessageDialog(activity)
                        .setDialogTitle(activity.getString(R.string.apply_refund))
                        .setHtmlContent(
                            activity.getString(
                            R.string.contact_by_email,
                            activity.getString(R.string.email))
                        )
                        .showRightButton(activity.getString(R.string.send)) {
                            // Failures in building or starting the mail intent, such as having no
                            // mail app, are swallowed.
                            runCatching {
                                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:${activity.getString(R.string.email)}")
                                    // Needed because startActivity here is called on the
                                    // Application, not on the activity.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(emailIntent)
                            }
                        }
                        .show()
                    // True tells the caller the refund record was handled with the dialog; any
                    // other channel or a plan under 365 days returns false.
                    true
                } else {
                    false
                }
            })
        )
        PaySdk.init(this, payConfig, object : InitListener {
            override fun onInitResult(isSuccess: Boolean, user: User?) {
                // Mirrors the result; SKU preloading runs whether or not init succeeded.
                initialized = isSuccess
                Data.preloadSkus("page2")
            }
        })
        UIHelper.initPhoneLogin(this, null == EnvironmentType.PRODUCTION)
    }

    private fun registerCallbacks() {
        // Routes process-wide foreground and background events to onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(ActivityStack)
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
    }

    private fun reportFontScale() {
        val config = resources.configuration
        // The scale goes into the event name, so a font scale of 1.15 reports "font_scale_1.15".
        FunReportSdk.getInstance().reportEvent("font_scale_${config.fontScale}")
    }

    override fun onCreate() {
        super.onCreate()
        AppHolder.instance = this
        // From API 28 a WebView data directory cannot be shared between processes, so each
        // non-main process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!android.text.TextUtils.equals(packageName, processName)) { // 判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Runs in every process, and before AppSettings is read below.
        MMKV.initialize(this)
        val isMainProcess = ProcessUtils.isMainProcess(this)
        if (isMainProcess) {
            registerCallbacks()
            // Without accepted privacy, none of the SDKs start here; onPrivacyAccepted is public
            // so it can be called once consent is given.
            if (AppSettings.isPrivacyAccepted) {
                onPrivacyAccepted()
            }
        }
    }

    /**
     * Logs and reports the full stack trace, then hands off to the previously installed handler so
     * the normal crash handling still runs.
     */
    class UncaughtHandler(private val handler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            val detail = e.stackTraceToString()
            LogUtils.logError(detail)
            FunReportSdk.getInstance().reportEventWithData("crash", mapOf("detail" to detail))
            handler?.uncaughtException(t, e)
        }
    }

    /**
     * Only ON_START acts: when the app returns to the foreground, the pay user is queried again,
     * but only after payment init succeeded.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtils.log("***### onStateChanged $event ###***")
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (initialized) {
                    Data.queryPayUser()
                }
            }

            else -> {

            }
        }
    }

    /**
     * Logs each activity lifecycle step except saving instance state.
     */
    class ActivityLifecycleLogger: Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            LogUtils.logActivity("***### onActivityCreated", activity)
        }

        override fun onActivityStarted(activity: Activity) {
            LogUtils.logActivity("***### onActivityStarted", activity)
        }

        override fun onActivityResumed(activity: Activity) {
            LogUtils.logActivity("***### onActivityResumed", activity)
        }

        override fun onActivityPaused(activity: Activity) {
            LogUtils.logActivity("***### onActivityPaused", activity)
        }

        override fun onActivityStopped(activity: Activity) {
            LogUtils.logActivity("***### onActivityStopped", activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            LogUtils.logActivity("***### onActivityDestroyed", activity)
        }
    }
}
