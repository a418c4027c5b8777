/*
 * Sets up the gateway SDK's one-click phone-number auth page and opens protocol web pages from it.
 * configureAuthUi first removes earlier XML and custom-view registrations, picks an orientation,
 * registers a custom layout, adds a cancel button to the privacy alert dialog, and then applies
 * one AuthUIConfig built mostly from uiStyle values. openProtocolPage strips bracket symbols from
 * a protocol title and passes the url and title to startWebActivity, which starts
 * PhoneLoginWebClientActivity with them as extras. Theme attributes are applied in the
 * constructor, so they are in place before configureAuthUi can run.
 */
package login.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import app.onekey.ui.OneKeyLoginUiHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

class AuthPageConfig(activity: Activity, helper: PhoneNumberAuthHelper) : AuthPageBase(activity, helper) {
    /**
     * Read once at construction and used for every text, colour and image path below;
     * Color.parseColor throws IllegalArgumentException if any of its colour strings cannot be
     * parsed.
     */
    val uiStyle = OneKeyLoginUiHelper.defaultUiConfig

    init {
        OneKeyLoginUiHelper.applyThemeAttributes(activity)
    }

    fun configureAuthUi() {
        // The listener, the layout delegate and the cancel-button listener each receive this
        // instance, so they can reach its public members such as openProtocolPage.
        authHelper.setUIClickListener(AuthUiClickListener(this))
        // All four registration kinds are cleared before new ones are added, so a second call to
        // configureAuthUi registers the views again instead of adding copies.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()
        // API 26 uses BEHIND instead of a fixed sensor orientation
        val orientation = if (Build.VERSION.SDK_INT == 26) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // The same orientation value is later passed to setScreenOrientation, so the base-class
        // adjustment and the SDK page use the same setting.
        adjustForOrientation(orientation)
        authHelper.addAuthRegisterXmlConfig(AuthRegisterXmlConfig.Builder().setLayout(R.layout.pl_layouyt_onekey_login_new, AuthViewDelegate(this)).build())
        // Cancel button shown inside the privacy alert dialog
        val cancelDialog = TextView(activity)
        // 112 by 46 dp matches setPrivacyAlertBtnWidth(112) and setPrivacyAlertBtnHeigth(46) for
        // the confirm button, so both dialog buttons are the same size.
        val layoutParams = RelativeLayout.LayoutParams(DimenUtil.dp(112f), DimenUtil.dp(46f))
        // 19 dp left and 12 dp top place the cancel button against the dialog's left edge, since
        // the rule below aligns it left.
        layoutParams.setMargins(DimenUtil.dp(19f), DimenUtil.dp(12), 0, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        cancelDialog.text = uiStyle.secondDialogBtnCancelText
        cancelDialog.setTextColor(Color.parseColor(uiStyle.secondDialogBtnCancelTextColor))
        cancelDialog.gravity = Gravity.CENTER
        cancelDialog.background = uiStyle.secondDialogBtnCancelBackground
        cancelDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        cancelDialog.typeface = Typeface.DEFAULT_BOLD
        cancelDialog.layoutParams = layoutParams
        // The view is registered under the key "cancel_dialog" on the privacy alert, and
        // CancelDialogListener handles its clicks.
        authHelper.addPrivacyAuthRegistViewConfig(
            "cancel_dialog",
            AuthRegisterViewConfig.Builder().setView(cancelDialog).setRootViewId(2).setCustomInterface(CancelDialogListener(this)).build()
        )
        // Each protocol name is wrapped as left symbol + name + right symbol, for example
        // "[Terms]" if the symbols are square brackets. The vendor prefix and suffix use the same
        // two strings, so all protocol names look alike. The checkbox starts unchecked through
        // setPrivacyState(false), and the privacy alert dialog is enabled with a mask and
        // auto-login set to true. The page is a bottom dialog 458 tall, and the privacy alert is
        // 290 by 192 with corner radius 8.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol) + uiStyle.userProtocolName + ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol), PhoneLoginHelper.mProtocolParams.userAgreementUrl())
                .setAppPrivacyTwo(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol) + uiStyle.privacyProtocolName + ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol), PhoneLoginHelper.mProtocolParams.privacyPolicyUrl())
                .setAppPrivacyColor(Color.parseColor(uiStyle.protocolContentColor), Color.parseColor(uiStyle.protocolColor))
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                .setUncheckedImgPath(uiStyle.unselectedIconPath)
                .setCheckedImgPath(uiStyle.selectedIconPath)
                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(uiStyle.phoneNumberColor))
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(uiStyle.phoneAuthColor))
                .setSwitchAccHidden(true)
                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(uiStyle.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(uiStyle.loginBtnTextColor))
                .setLogBtnBackgroundPath(uiStyle.loginBtnColorBackgroundFilePath)
                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol))
                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(orientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(17)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertMaskAlpha(0.65f)
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(uiStyle.secondDialogTitleText)
                .setPrivacyAlertTitleColor(Color.parseColor(uiStyle.secondDialogTitleColor))
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(uiStyle.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(uiStyle.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(17)
                .setPrivacyAlertContentVerticalMargin(14)
                .setPrivacyAlertBtnTextColor(Color.parseColor(uiStyle.secondDialogBtnDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(uiStyle.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(DimenUtil.dp(20f))
                .setPrivacyAlertBtnGrivaty(intArrayOf(15, 11))
                .setPrivacyAlertBtnContent(uiStyle.secondDialogBtnDoneText)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )
    }

    /**
     * The bundle's extras, which come from openProtocolPage, are copied onto the intent. The new
     * page is started from the activity passed to the constructor.
     */
    fun startWebActivity(bundle: Bundle) {
        val intent = Intent(activity, PhoneLoginWebClientActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * The url is passed through unchanged. The title has every occurrence of both symbols removed,
     * so a title built as "[Terms]" with square-bracket symbols becomes "Terms".
     */
    fun openProtocolPage(url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        // Strip the bracket symbols that wrap protocol names on the auth page
        bundle.putString(
            "title",
            title.replace(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol), "")
                .replace(ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol), "")
        )
        // startActivity runs on a newly created background thread, not on the calling thread.
        Thread { startWebActivity(bundle) }.start()
    }
}
