/*
 * Wires a phone-login SDK (one-key and SMS pages) to a pay SDK login for an app's mine screen.
 * initOneKeySdk configures PhoneLoginHelper with build info, a server config, a secret, terms
 * links and page styles. showLogin registers a LoginCallback bound to the calling activity and
 * onSuccess, then opens the one-key page. The page's two bottom buttons go through
 * checkPrivacyAndLogin, which calls loginWithPay at once or after the user agrees in a TipDialog.
 * PaySdk then reports back through PayLoginCallback, which manages a loading indicator, reports
 * events and runs onSuccess.
 */
package com.solbeno.app.novel.ui.mine

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.`fun`.report.sdk.FunReportSdk
import com.callaren.phonelogin.PhoneLoginHelper
import com.solbeno.app.novel.AppProvider
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ToastUtils
import com.solbeno.app.novel.utils.LogUtils
import com.solbeno.app.novel.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.PlatformLoginParam
import config.LoginSwitch
import token.TokenUtils
import payuser.PayUser
import loginsdk.LoginConfig
import loginsdk.OneKeyConfig
import loginsdk.AuthConfig
import loginsdk.LoginCallback
import paylogin.PayLoginListener
import dialog.TipDialog
import kotlinx.coroutines.launch

object LoginHelper {

    /**
     * Picks the privacy flag by page type: "sms_login" reads smsPrivacyState and any other type
     * reads oneKeyPrivacyState. If it is set, the pay login starts at once. If not, the phone
     * login page is closed and a TipDialog asks for consent, and the pay login starts only from
     * its positive button.
     */
    private fun checkPrivacyAndLogin(
        activity: Activity,
        type: String,
        channel: Int,
        onSuccess: (() -> Unit)?
    ) {
        if ((type == "sms_login" && PhoneLoginHelper.smsPrivacyState) ||
            (type != "sms_login" && PhoneLoginHelper.oneKeyPrivacyState)
        ) {
            loginWithPay(activity, channel, onSuccess)
        } else {
            PhoneLoginHelper.closeLoginPage()
            TipDialog(activity).apply {
                // Builds the dialog text with two clickable spans, one opening the VIP terms and
                // one opening the privacy policy, both in color_99.
                val tvContent = SpanUtils()
                    .append(AppUtils.getString(R.string.login_plz_read_and_agree))
                    .append("\n")
                    .append(AppUtils.getString(R.string.vip_and_sub_with_symbol))
                    .appendClickable(ToastUtils.getColor(R.color.color_99), false) {
                        AppUtils.openVipTerms(AppProvider.context())
                    }
                    .append(AppUtils.getString(R.string.and))
                    .append(AppUtils.getString(R.string.privacy_with_symbol))
                    .appendClickable(ToastUtils.getColor(R.color.color_99), false) {
                        AppUtils.openPrivacyPolicy(AppProvider.context())
                    }
                    .create()
                setContent(tvContent)
                setPositiveButton(AppUtils.getString(R.string.agree_and_continue)) {
                    // Agreeing continues with the same channel and onSuccess that the button click
                    // passed in.
                    loginWithPay(activity, channel, onSuccess)
                }
            }.show()
        }
    }

    /**
     * Sets the SDK configuration, then the one-key layout and the three SMS page styles, which the
     * pages opened by showLogin then use.
     */
    fun initOneKeySdk(app: Application, isSandBox: Boolean) {
        PhoneLoginHelper.apply {
            // The server config comes from TokenUtils.getTK for this application.
            val serverConfig = TokenUtils.getTK(app)
            val loginConfig = LoginConfig(
                packageName = "com.doukan.reader.novel",
                versionCode = 10002,
                versionName = "1.0.2",
                channel = "xiaomi",
                serverConfig = serverConfig,
                region = "cn"
            )
            // The secret and the isSandBox flag travel together in OneKeyConfig.
            val secretConfig =
                OneKeyConfig(app.getString(R.string.phone_login_secret), isSandBox)
            val authConfig =
                AuthConfig(app.getString(R.string.vip_terms_url), app.getString(R.string.privacy_policy_url))



            init(
                app = app,
                loginConfig = loginConfig,
                init = false,
                secretConfig = secretConfig,
                authConfig = authConfig
            )
            setOneKeyUiLayout(R.style.OneKeyLogin)
            setSmsUiStyle(R.style.CustomPhonePageStyle, R.style.CustomPnDialogStyle, R.style.CustomVerifyPageStyle)
        }
    }

    fun isSecretConfigured() =
        AppUtils.getString(R.string.phone_login_secret).isNotEmpty()

    /**
     * True only when all three checks pass, so a hidden login button turns it off whatever the
     * other two return.
     */
    fun isVipLoginEnabled() = AppUtils.isVipLoginAllowed() &&
            LoginSwitch.isVipLoginOpen() &&
            !AppUtils.isLoginButtonHidden()

    fun isSubLoginEnabled() = AppUtils.isSubLoginAllowed() &&
            LoginSwitch.isSubLoginOpen() &&
            !AppUtils.isLoginButtonHidden()

    /**
     * 拉起登录页
     */
    fun showLogin(activity: ComponentActivity, onSuccess: (() -> Unit)? = null) {
        // Each call sets a new callback that captures this activity and onSuccess, and it is set
        // before startOneKeyLogin at the end opens the page.
        PhoneLoginHelper.apply {
            setLoginCallBack(object : LoginCallback() {

                /**
                 * 点击底部 hn 登录按钮
                 */
                override fun onHnLoginClick(type: String) {
                    super.onHnLoginClick(type)
                    // The hn button enters the pay login with channel 7, after the privacy check.
                    checkPrivacyAndLogin(activity, type, 7, onSuccess)
                }

                /**
                 * 手机号一键登录成功或短信登录成功
                 */
                override fun onLoginSuccess(type: String) {
                    FunReportSdk.getInstance().reportEvent("login_suc")
                    LogUtils.log("PhoneLoginHelper onLoginSuccess type=$type")
                    // The user refresh runs in the activity's lifecycleScope, so it stops if the
                    // activity is destroyed. The toast and onSuccess below run without waiting for
                    // it.
                    activity.lifecycleScope.launch { PaySdk.refreshUser() }
                    ToastUtils.showToast(R.string.login_success)
                    onSuccess?.invoke()
                }

                /**
                 * 手机号一键登录失败或短信登录失败
                 */
                override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                    super.onLoginFail(type, code, reason, msg)
                    FunReportSdk.getInstance().reportEventWithParams(
                        "login_fail",
                        mapOf(
                            "type" to type,
                            "code" to code,
                            "reason" to reason,
                            "msg" to msg
                        )
                    )
                    LogUtils.log("PhoneLoginHelper onLoginFail type=$type code=$code reason=$reason msg=$msg")
                    // Reason "H3017" is checked first and shows the pay SDK's string for any type.
                    // Other failures show a toast only for "sms_login" and are otherwise only
                    // reported and logged.
                    if (reason == "H3017") {
                        ToastUtils.showToast(
                            com.tools.pay.R.string.pay_sdk_login_both_vip
                        )
                    } else if ("sms_login" == type) {
                        ToastUtils.showToast(R.string.failed_to_verify_sms_code)
                    }
                }

                /**
                 * 用户点击关闭一键登录页面或者短信登录后关闭回调
                 */
                override fun onUserClose(type: String) {
                    FunReportSdk.getInstance().reportEvent("login_close")
                    LogUtils.log("PhoneLoginHelper onUserClose $type")
                }

                /**
                 * 点击底部 hw 登录按钮
                 */
                override fun onHwLoginClick(type: String) {
                    super.onHwLoginClick(type)
                    // The hw button enters the pay login with channel 5, after the same privacy
                    // check.
                    checkPrivacyAndLogin(activity, type, 5, onSuccess)
                }

                /**
                 * 一键登录页拉起失败
                 */
                override fun onOneKeyLoginPageFail(aliCode: String, aliMsg: String) {
                    super.onOneKeyLoginPageFail(aliCode, aliMsg)
                    LogUtils.log("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
                }

                /**
                 * 发送短信验证码失败
                 */
                override fun onGetMsgAuthCodeFail(code: String, reason: String, msg: String) {
                    super.onGetMsgAuthCodeFail(code, reason, msg)
                    FunReportSdk.getInstance().reportEventWithParams(
                        "sms_fail",
                        mapOf("code" to code, "reason" to reason, "msg" to msg)
                    )
                    // Every failure to send the SMS code shows the same toast, whatever code or
                    // reason came back.
                    ToastUtils.showToast(R.string.failed_to_get_sms_code)
                    LogUtils.log("PhoneLoginHelper onGetMsgAuthCodeFail $code $reason $msg")
                }
            })
            // Each Pair gets the same flag in both positions: the sub-login flag for oneKey and
            // the VIP-login flag for vip.
            setBottomBtnShow(
                oneKey = Pair(isSubLoginEnabled(), isSubLoginEnabled()),
                vip = Pair(isVipLoginEnabled(), isVipLoginEnabled())
            )
            startOneKeyLogin(activity)
        }
    }

    /**
     * 登录支付sdk
     */
    fun loginWithPay(activity: Activity, channel: Int, onSuccess: (() -> Unit)?) {
        // Channel 7 gives "hn". Any other value gives "hw", so channel 5 from the hw button gives
        // "hw". The prefix names the click event here and the fail and success events in
        // PayLoginCallback.
        val callbackPrefix = if (channel == 7) "hn" else "hw"
        FunReportSdk.getInstance().reportEvent("${callbackPrefix}_login_click")
        PaySdk.login(
            PlatformLoginParam(activity),
            channel,
            PayLoginCallback(callbackPrefix, activity, onSuccess)
        )
    }

    /**
     * Receives the outcome of PaySdk.login. The loading indicator is shown in onStart and hidden
     * on failure or success, but only when the activity is a BaseActivity. Any other Activity gets
     * no indicator, though the events, toasts and onSuccess still happen.
     */
    private class PayLoginCallback(
        val prefix: String,
        val activity: Activity,
        val onSuccess: (() -> Unit)?
    ) : PayLoginListener {

        override fun onStart() {
            (activity as? BaseActivity)?.showLoading(AppUtils.getString(R.string.login_loading))
        }

        override fun onPayLoginFail(code: Int, messageInfo: String, message: String) {
            // The fail event records code, messageInfo and message under the channel prefix, for
            // example "hw_login_fail".
            FunReportSdk.getInstance().reportEventWithParams(
                "${prefix}_login_fail",
                mapOf("code" to code, "messageInfo" to messageInfo, "message" to message)
            )
            (activity as? BaseActivity)?.hideLoading()
            // The toast shows message. messageInfo is only reported.
            ToastUtils.showToast(message)
        }

        /**
         * The PayUser argument, which may be null, is not read. Success is signalled only by the
         * event, the toast and onSuccess.
         */
        override fun onPayLoginSuccess(user: PayUser?) {
            FunReportSdk.getInstance().reportEvent("${prefix}_login_suc")
            (activity as? BaseActivity)?.hideLoading()
            ToastUtils.showToast(R.string.login_success)
            onSuccess?.invoke()
        }
    }
}
