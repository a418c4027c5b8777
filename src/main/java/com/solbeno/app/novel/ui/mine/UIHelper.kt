/*
 * Connects the app's login, payment and support actions to a phone-login helper and a pay SDK.
 * showLogin registers a callback adapter, decides which channel buttons appear and opens one-key
 * login. A channel button tap goes through loginWithPrivacyCheck, which either calls
 * startChannelLogin at once or first shows an agreement dialog whose button reaches
 * startChannelLogin through onAgreeClick. initPhoneLogin gives the helper its package parameters,
 * keys, protocol URLs and page styles. Results show up as analytics events, logs and toasts, and
 * the caller's onSuccess runs after a successful login on either path.
 */
package com.solbeno.app.novel.ui.mine

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.`fun`.report.sdk.FunReportSdk
import com.callaren.phonelogin.PhoneLoginHelper
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.LoginRequest
import app.novel.dialog.CallPhoneDialog
import app.novel.dialog.MessageDialog
import kotlinx.coroutines.launch
import app.login.KeyParams
import app.login.LoginEventAdapter
import app.login.PhoneLoginParams
import app.login.ProtocolUrls
import member.MemberStatus
import app.model.User
import app.ui.PayListener
import token.TokenStore

/**
 * Holds no state of its own; each call reads MemberStatus, AppUtils flags and Data.pkgSettings at
 * the time it runs.
 */
object UIHelper {

    /** 跳转"用户协议"页面 */
    fun onVipTermsClick(view: View) {
        AppUtils.openVipTerms(AppHolder.instance)
    }

    /** 跳转"隐私政策"页面 */
    fun onPrivacyClick(view: View) {
        AppUtils.openPrivacyPolicy(AppHolder.instance)
    }

    /** 同意并继续：交给渠道登录流程 */
    fun onAgreeClick(activity: Activity, channel: Int, onSuccess: (() -> Unit)?, view: View) {
        startChannelLogin(activity, channel, onSuccess)
    }

    /**
     * Registers a new adapter that captures this activity and onSuccess, so callbacks act on the
     * activity passed to the latest call.
     */
    fun showLogin(activity: ComponentActivity, onSuccess: (() -> Unit)? = null) {
        PhoneLoginHelper.setLoginCallBack(object : LoginEventAdapter() {
            override fun onHonorLoginClick(type: String) {
                super.onHonorLoginClick(type)
                // The Honor button maps to channel 7, which startChannelLogin reports under the
                // "hn" prefix.
                loginWithPrivacyCheck(activity, type, 7, onSuccess)
            }

            override fun onSuccess(type: String) {
                FunReportSdk.getInstance().onEvent("login_suc")
                LogUtils.log("PhoneLoginHelper onLoginSuccess type=$type")
                // User info is refreshed in a coroutine tied to the activity's lifecycle, so the
                // toast and onSuccess run without waiting for it.
                activity.lifecycleScope.launch { PaySdk.fetchUserInfo() }
                ViewUtils.showToastResource(R.string.login_success)
                onSuccess?.invoke()
            }

            override fun onFailure(type: String, code: String, reason: String, msg: String) {
                super.onFailure(type, code, reason, msg)
                FunReportSdk.getInstance().onEventWithParams("login_fail", mapOf("type" to type, "code" to code, "reason" to reason, "msg" to msg))
                LogUtils.log("PhoneLoginHelper onLoginFail type=$type code=$code reason=$reason msg=$msg")
                // The "H3017" reason gets its own pay-SDK message; any other failure shows a toast
                // only for SMS login and otherwise produces just the event and the log.
                if (reason == "H3017") {
                    ViewUtils.showToastResource(com.tools.pay.R.string.pay_sdk_login_both_vip)
                } else if (type == "sms_login") {
                    ViewUtils.showToastResource(R.string.failed_to_verify_sms_code)
                }
            }

            override fun onUserClose(type: String) {
                FunReportSdk.getInstance().onEvent("login_close")
                LogUtils.log("PhoneLoginHelper onUserClose $type")
            }

            override fun onHuaweiLoginClick(type: String) {
                super.onHuaweiLoginClick(type)
                // The Huawei button maps to channel 5; any channel other than 7 is reported under
                // the "hw" prefix.
                loginWithPrivacyCheck(activity, type, 5, onSuccess)
            }

            override fun onAliError(aliCode: String, aliMsg: String) {
                super.onAliError(aliCode, aliMsg)
                LogUtils.log("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
            }

            override fun onError(code: String, reason: String, msg: String) {
                super.onError(code, reason, msg)
                FunReportSdk.getInstance().onEventWithParams("sms_fail", mapOf("code" to code, "reason" to reason, "msg" to msg))
                // Failures here are reported as "sms_fail" with a get-code toast, kept apart from
                // onFailure, which reports "login_fail".
                ViewUtils.showToastResource(R.string.failed_to_get_sms_code)
                LogUtils.log("PhoneLoginHelper onGetMsgAuthCodeFail $code $reason $msg")
            }
        })
        // Both members of each pair come from the same check, so for either button the two flags
        // are always equal.
        PhoneLoginHelper.setBottomBtnShow(
            huaweiBtnShowPair = Pair(isChannelFiveEnabled(), isChannelFiveEnabled()),
            honorBtnPair = Pair(isChannelSevenEnabled(), isChannelSevenEnabled())
        )
        PhoneLoginHelper.startOneKeyLogin(activity)
    }

    /**
     * True only when the flag reads as disabled, Honor is enabled and reporting is off; for
     * example, Honor enabled with reporting on gives false.
     */
    fun isChannelSevenEnabled(): Boolean {
        return AppUtils.isFlagDisabled() && MemberStatus.isHonorEnabled() && !AppUtils.isReportEnabled()
    }

    /**
     * Works like isChannelSevenEnabled but needs the flag enabled and Huawei enabled instead.
     */
    fun isChannelFiveEnabled(): Boolean {
        return AppUtils.isFlagEnabled() && MemberStatus.isHuaweiEnabled() && !AppUtils.isReportEnabled()
    }

    fun initPhoneLogin(application: Application, isSandBox: Boolean) {
        // Passes the stored token, the login key from resources together with the sandbox switch,
        // and the terms and privacy URLs; the styles set afterwards theme the one-key page and the
        // three SMS pages.
        PhoneLoginHelper.init(
            application,
            PhoneLoginParams(
                pkg = "com.doukan.reader.novel",
                versionCode = 10003,
                versionName = "1.0.3",
                phoneChannel = "huawei",
                tk = TokenStore.token(application),
                ch = "cn"
            ),
            false,
            KeyParams(application.getString(R.string.phone_login_secret), isSandBox),
            ProtocolUrls(application.getString(R.string.vip_terms_url), application.getString(R.string.privacy_policy_url))
        )
        PhoneLoginHelper.setOneKeyUiLayout(R.style.OneKeyLogin)
        PhoneLoginHelper.setSmsUiStyle(
            R.style.CustomPhonePageStyle,
            R.style.CustomPnDialogStyle,
            R.style.CustomVerifyPageStyle
        )
    }

    /**
     * Checks only that the resource string is non-empty, not that the key works.
     */
    fun hasPhoneLoginSecret(): Boolean {
        return AppUtils.getStringResource(R.string.phone_login_secret).isNotEmpty()
    }

    fun startPay(activity: Activity) {
        // The types list is built in a set order: 5 if Huawei is enabled, 7 if Honor is enabled,
        // and 1 always last; Huawei alone gives [5, 1], and neither gives [1].
        val types = mutableListOf<Int>()
        if(MemberStatus.isHuaweiEnabled()) types.add(5)
        if(MemberStatus.isHonorEnabled()) types.add(7)
        types.add(1)
        PaySdk.openSubInfo(activity, types.toIntArray())
    }

    fun contactSupport(activity: Activity) {
        // Uses the first enabled channel, checking Huawei before Honor, and prefers the contact
        // field over the email field; a null pkgSettings or two null fields falls back to the
        // bundled email resource.
        val contact = when {
            MemberStatus.isHuaweiEnabled() -> Data.pkgSettings?.hwContact ?: Data.pkgSettings?.hwContactEmail
            MemberStatus.isHonorEnabled() -> Data.pkgSettings?.honorContact ?: Data.pkgSettings?.honorContactEmail
            else -> Data.pkgSettings?.contact ?: Data.pkgSettings?.contactEmail
        } ?: AppUtils.getStringResource(R.string.email)

        // Any value containing "@" is treated as an email and gets a dialog with a send button;
        // anything else goes to the phone-call dialog.
        if (contact.contains("@")) {
            MessageDialog(activity)
                .setDialogTitle(activity.getString(R.string.contact_us))
                .setHtmlContent(activity.getString(R.string.contact_by_email, contact))
                .showRightButton(activity.getString(R.string.send)) { sendContactEmail(contact, it) }
                .show()
        } else {
            CallPhoneDialog(activity, contact).show()
        }
    }

    private fun loginWithPrivacyCheck(
        activity: Activity,
        type: String,
        channel: Int,
        onSuccess: (() -> Unit)?,
    ) {
        // The privacy state is read from the SMS page for "sms_login" and from the one-key page
        // for every other type.
        val privacyPassed = if (type == "sms_login") {
            PhoneLoginHelper.smsPrivacyState
        } else {
            PhoneLoginHelper.oneKeyPrivacyState
        }
        if (privacyPassed) {
            startChannelLogin(activity, channel, onSuccess)
            return
        }

        // The login page is closed first, and the agreement dialog is then shown on the calling
        // activity.
        PhoneLoginHelper.closeLoginPage()
        // Each click span comes right after its label because SpanUtils' setClickSpan applies to
        // the text appended just before it.
        MessageDialog(activity)
            .setRichContent(
                SpanUtils()
                    .append(AppUtils.getStringResource(R.string.login_plz_read_and_agree)).append("\n")
                    .append(AppUtils.getStringResource(R.string.vip_and_sub_with_symbol))
                    .setClickSpan(ViewUtils.getCompatColor(R.color.color_99), false) { onVipTermsClick(it) }
                    .append(AppUtils.getStringResource(R.string.and))
                    .append(AppUtils.getStringResource(R.string.privacy_with_symbol))
                    .setClickSpan(ViewUtils.getCompatColor(R.color.color_99), false) { onPrivacyClick(it) }
                    .create()
            )
            .showRightButton(AppUtils.getStringResource(R.string.agree_and_continue)) {
                onAgreeClick(activity, channel, onSuccess, it)
            }
            .show()
    }

    private fun sendContactEmail(contact: String, view: View) {
        // runCatching swallows failures such as no app handling ACTION_SENDTO, so in that case the
        // tap does nothing.
        runCatching {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$contact")
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppHolder.instance.startActivity(intent)
        }
    }

    /** 渠道登录：走 PaySdk.login 触发，失败/成功回调由 PayListener 处理 */
    fun startChannelLogin(activity: Activity, channel: Int, onSuccess: (() -> Unit)?) {
        // viaName sets the prefix of the click, success and failure events: channel 7 gives
        // "hn_login_click", and any other channel gives "hw_login_click".
        val viaName = if (channel == 7) "hn" else "hw"
        FunReportSdk.getInstance().onEvent("${viaName}_login_click")
        PaySdk.login(
            LoginRequest(activity),
            channel,
            object : PayListener {
                override fun onLoginFail(code: Int, messageInfo: String, message: String) {
                    FunReportSdk.getInstance().onEventWithParams("${viaName}_login_fail", mapOf("code" to code, "messageInfo" to messageInfo, "message" to message))
                    (activity as? BaseActivity)?.dismissLoading()
                    // The SDK's message text is shown exactly as received.
                    ViewUtils.showToastText(message)
                }

                override fun onLoginSuccess(user: User?) {
                    FunReportSdk.getInstance().onEvent("${viaName}_login_suc")
                    (activity as? BaseActivity)?.dismissLoading()
                    ViewUtils.showToastResource(R.string.login_success)
                    onSuccess?.invoke()
                }

                // The loading dialog appears only when the host is a BaseActivity, and both result
                // callbacks dismiss it under that same condition.
                override fun onStart() {
                    (activity as? BaseActivity)?.showLoading(AppUtils.getStringResource(R.string.login_loading))
                }
            }
        )
    }

}
