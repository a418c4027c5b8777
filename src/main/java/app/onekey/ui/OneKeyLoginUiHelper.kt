/*
 * Keeps the one-key login page's shared UI state in a process-wide singleton: nullable references
 * to helpers and listeners, a theme selector and a mutable style bean filled with built-in
 * defaults. applyThemeAttributes reads the style resource named by uiParam.themeId and writes each
 * attribute it finds into defaultUiConfig, leaving unset ones untouched. uiParam must be assigned
 * before that call for any theme to take effect. Because defaultUiConfig is one shared object
 * changed in place, every later reader sees the overrides.
 */
package app.onekey.ui

import android.content.Context
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import app.login.OneKeyLoginUiParam
import login.ui.AuthPageConfig
import login.ui.LoadingDialog
import login.ui.OneKeyUiBean
import login.ui.PhoneTokenListener
import login.ui.ResourceUtils

/**
 * 一键登录UI 工具类
 */
object OneKeyLoginUiHelper {

    /**
     * These references are public, mutable and start as null, so every reader must null-check
     * them; the singleton keeps whatever they hold alive while the process runs.
     */
    var sdkKey : String? = null

    var authListener : AuthPageConfig? = null

    var tokenListener : PhoneTokenListener? = null

    var authHelper : PhoneNumberAuthHelper? = null

    var loginConfig : LoadingDialog? = null

    //一键登录自定义UI样式
    var uiParam = OneKeyLoginUiParam(-1)

    //默认数据
    val defaultUiConfig: OneKeyUiBean = OneKeyUiBean(
        "#303233",
        "#808080",
        "ic_one_key_login_selected",
        "ic_one_key_login_unselect",
        ResourceUtils.loadString(R.string.str_pl_str_protocol),
        ResourceUtils.loadString(R.string.str_pl_privacy_policy),
        "#808080",
        "#2782FF",
        "shape_one_key_login_btn_normal",
        ResourceUtils.loadString(R.string.str_pl_phone_one_key_login),
        "#FFFFFF",
        ResourceUtils.loadString(R.string.str_pl_code_login_title),
        "#808080",
        ResourceUtils.loadDrawable(R.drawable.ic_pl_sms_login),
        ResourceUtils.loadString(R.string.str_pl_verify_dialog_title),
        "#000000",
        "#000000",
        ResourceUtils.loadString(R.string.str_pl_one_key_login_agree),
        "#FFFFFF",
        "shape_second_dialog_done_btn",
        ResourceUtils.loadDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        ResourceUtils.loadString(R.string.str_pl_one_key_login_cancel),
        "#999999"
    )

    var initialized = false

    /**
     * 从uiParam指定的主题中解析样式
     */
    fun applyThemeAttributes(context: Context) {
        // -1 means no custom theme and is also uiParam's initial value, so until a caller assigns
        // a real style ID this returns at once and defaultUiConfig keeps its built-in values.
        if (uiParam.themeId == -1) return

        //获取样式参数
        val typedArray = context.theme?.obtainStyledAttributes(
            uiParam.themeId, R.styleable.pl_oneKey_login_attr
        )

        // If context.theme is null, typedArray is null and nothing is read or recycled. Each
        // getter returns null for an attribute the style leaves unset, so only set attributes
        // overwrite; applying theme A and then theme B keeps A's values wherever B is silent, and
        // the built-in defaults can't be restored from here.
        typedArray?.let {
            // 逐项读取string、drawable类型的参数，有值时覆盖默认数据
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)
                ?.let { v -> defaultUiConfig.phoneNumberColor = v }
            // Colors are read with getString and stored as text, matching hex defaults such as
            // "#808080", not as color ints.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)
                ?.let { v -> defaultUiConfig.phoneAuthColor = v }
            // Icons named as file paths are stored as resource-name strings, matching defaults
            // such as "ic_one_key_login_selected".
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)
                ?.let { v -> defaultUiConfig.selectedIconPath = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)
                ?.let { v -> defaultUiConfig.unselectedIconPath = v }
            // Protocol names replace localized defaults that were loaded from string resources
            // when the object was first accessed.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)
                ?.let { v -> defaultUiConfig.userProtocolName = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)
                ?.let { v -> defaultUiConfig.privacyProtocolName = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)
                ?.let { v -> defaultUiConfig.protocolContentColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)
                ?.let { v -> defaultUiConfig.protocolColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)
                ?.let { v -> defaultUiConfig.loginBtnColorBackgroundFilePath = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)
                ?.let { v -> defaultUiConfig.loginBtnText = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)
                ?.let { v -> defaultUiConfig.loginBtnTextColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)
                ?.let { v -> defaultUiConfig.smsLoginContentText = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)
                ?.let { v -> defaultUiConfig.smsLoginContentColor = v }
            // The SMS icon is read with getDrawable and stored as a Drawable, matching its
            // loadDrawable default, unlike the path-based icons.
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)
                ?.let { v -> defaultUiConfig.smsIcon = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)
                ?.let { v -> defaultUiConfig.secondDialogTitleText = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)
                ?.let { v -> defaultUiConfig.secondDialogTitleColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)
                ?.let { v -> defaultUiConfig.secondDialogContentColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)
                ?.let { v -> defaultUiConfig.secondDialogBtnDoneText = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)
                ?.let { v -> defaultUiConfig.secondDialogBtnDoneTextColor = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)
                ?.let { v -> defaultUiConfig.secondDialogBtnDoneBackgroundFilePath = v }
            // Only the cancel background is a Drawable; the done background just before it is a
            // resource-name string.
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)
                ?.let { v -> defaultUiConfig.secondDialogBtnCancelBackground = v }
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)
                ?.let { v -> defaultUiConfig.secondDialogBtnCancelText = v }
            // Last override; after this block the TypedArray is recycled and must not be read
            // again.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)
                ?.let { v -> defaultUiConfig.secondDialogBtnCancelTextColor = v }
        }

        // 回收TypedArray，避免资源泄漏
        typedArray?.recycle()
    }

}
