/*
 * Shows a single-button login page whose icons, texts, sizes and colors come from the style
 * resource in PhoneLoginHelper.mLoginPageRes, and opens the policy pages in
 * PhoneLoginWebClientActivity. After the view is inflated, initView applies the style and builds
 * the clickable agreement line through parseUserAgree, then initClick attaches the listeners. The
 * selected state of tvLoginBottomInfo is the shared consent flag. Tapping that view toggles it,
 * and parseClickLogin reads it to either report "hw_login" to the callback right away or first
 * show a warning dialog whose confirm sets the flag and then reports.
 */
package com.callaren.phonelogin.login

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.login.LoginEventListener
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import login.ui.ClickableSpanBase
import login.ui.DimenUtil
import login.ui.LoginBinding
import login.ui.LoginWarnDialog

class HwLoginFrag : Fragment, Bean {
    /**
     * Non-null only between onCreateView and onDestroyView, so every listener goes through ?. and
     * does nothing once the view is gone.
     */
    private var mBinding: LoginBinding? = null
    /**
     * Set through newInstance or setLoginCallback. While it is null, login taps (and the dialog
     * confirm) report nothing.
     */
    private var mCallback: LoginEventListener? = null

    constructor() : super()

    fun setLoginCallback(callback: LoginEventListener?) { mCallback = callback }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = LoginBinding.inflate(inflater, container, false)
        // The !! cannot fail because the field was assigned on the line above.
        return mBinding!!.root
    }

    override fun onDestroyView() {
        // Clearing the binding here drops the fragment's hold on the destroyed view hierarchy
        // while the fragment itself may live on.
        mBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    private fun initClick() {
        mBinding?.back?.setOnClickListener {
            // requireActivity throws when the fragment is detached. That exception is swallowed so
            // a late tap is a no-op.
            try { requireActivity().finish() } catch (e: Exception) {
                // ignore...
            }
        }
        mBinding?.llHwLogin?.setOnClickListener { parseClickLogin() }
        mBinding?.tvLoginBottomInfo?.setOnClickListener {
            // Flips the consent flag. A state-aware drawable set by setCompoundDrawable can follow
            // this selected state.
            mBinding?.tvLoginBottomInfo?.let { if (it.isSelected) it.isSelected = false else it.isSelected = true }
        }
    }

    private fun initView() {
        // 读取配置的登录页样式属性
        var attributes: TypedArray? = null
        // If the style cannot be read, attributes stays null. Every styling step below is then
        // skipped, leaving layout defaults, and parseUserAgree falls back to string resources.
        try { attributes = requireContext()
            .obtainStyledAttributes(PhoneLoginHelper.mLoginPageRes, R.styleable.HwLoginPage) }
        catch (ignore: Exception) {}

        mBinding?.run {
            // 返回按钮图标
            attributes?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let { back.setImageDrawable(it) }
            // 页面logo图标
            attributes?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let { ivAppLaunch.setImageDrawable(it) }

            // 页面名称
            attributes?.getString(R.styleable.HwLoginPage_pn_title_name)?.run {
                // Blank configured text keeps the layout's own title.
                if (isNotBlank()) tvPageName.text = this
            }
            // 页面名称颜色
            attributes?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.run { tvPageName.setTextColor(this) }
            // 页面名称字体大小
            attributes?.getDimension(R.styleable.HwLoginPage_pn_title_size, DimenUtil.toPx(20f))?.run {
                // getDimension yields pixels, so the unit must be PX. Without the attribute, the
                // 20f default goes through DimenUtil.toPx first.
                tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
            }

            // 登录按钮名称
            attributes?.getString(R.styleable.HwLoginPage_pn_button_text)?.run {
                if (isNotBlank()) tvBtnName.text = this
            }
            // 登录按钮名称字体大小
            attributes?.getDimension(R.styleable.HwLoginPage_pn_button_text_size, DimenUtil.toPx(16f))?.run {
                tvBtnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
            }
            // 登录按钮名称字体颜色
            attributes?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.run {
                tvBtnName.setTextColor(this)
            }
            // 登录按钮背景
            attributes?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let { llHwLogin.background = it }
            // 登录方式logo
            attributes?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)?.let { ivLoginIcon.setImageDrawable(it) }
            // 协议同意两态按钮
            attributes?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)?.let { setCompoundDrawable(this, it) }
            // 用户协议字体大小
            attributes?.getDimension(R.styleable.HwLoginPage_pn_deal_text_size, DimenUtil.toPx(12f))?.run {
                tvLoginBottomInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
            }
            // 用户协议字体颜色
            attributes?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)?.run {
                tvLoginBottomInfo.setTextColor(this)
            }

            // 用户协议字段配置
            try { parseUserAgree(this, attributes) } catch (e: Exception) {}
        }
        // Must stay after the run block, because parseUserAgree still reads from the same
        // TypedArray.
        attributes?.recycle()
    }

    private fun parseClickLogin() {
        mBinding?.tvLoginBottomInfo?.let {
            // When consent is missing, the dialog's confirm both marks consent and fires the login
            // event. If the dialog cannot be built, the tap does nothing.
            if (!it.isSelected) {
                try {
                    LoginWarnDialog(requireContext()).run {
                        confirmListener = { mBinding?.tvLoginBottomInfo?.isSelected = true; mCallback?.onHuaweiLoginClick("hw_login") }
                        show()
                    }
                } catch (ignore: Exception) {}
            } else mCallback?.onHuaweiLoginClick("hw_login")
        }
    }

    /**
     * Builds the consent sentence from a format string, wrapping each title in 《》, and makes each
     * wrapped title a colored link. Titles and URLs come from the style, with titles falling back
     * to string resources and URLs to PhoneLoginHelper.mProtocolParams at click time.
     */
    private fun parseUserAgree(loginBinding: LoginBinding, ta: TypedArray?) {
        // 隐私协议标题
        var privacyPolicyText = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        if (privacyPolicyText.isEmpty() || privacyPolicyText.isBlank())
            privacyPolicyText = requireActivity().getString(R.string.str_pl_privacy_policy)
        // 隐私协议H5链接
        val privacyPolicyUrl = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)
        // 用户协议H5链接
        val userAgreeUrl = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)
        // 用户协议标题
        var userAgreeText = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (userAgreeText.isEmpty() || userAgreeText.isBlank())
            userAgreeText = requireActivity().getString(R.string.str_pl_str_protocol)
        // 用户协议标题跳转H5字段URL区域颜色
        val richTextUrlColor = ta?.getColor(R.styleable.HwLoginPage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_009EFF))
            ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        val leftTag = "《"
        val rightTag = "》"
        val leftUserPrivacyPolicyText = leftTag.plus(privacyPolicyText).plus(rightTag)
        val leftUserAgreeText = leftTag.plus(userAgreeText).plus(rightTag)
        // The format string is expected to place both bracketed titles. For example, with titles
        // "Privacy" and "Terms", the link ranges start where "《Privacy》" and "《Terms》" are found
        // and span 9 and 7 characters.
        val info = requireActivity()
            .getString(R.string.str_pl_code_verify_user_info, leftUserPrivacyPolicyText, leftUserAgreeText)
        val richText = SpannableString(info)
        // indexOf returns -1 if a title does not appear. setSpan then throws, and the catch around
        // the call in initView absorbs it.
        val privacy: Int = info.indexOf(leftUserPrivacyPolicyText)
        val user: Int = info.indexOf(leftUserAgreeText)
        val clickSpan1 = object : ClickableSpanBase(richTextUrlColor) {
            override fun onClick(widget: View) {
                try { clickPrivacy(privacyPolicyText, privacyPolicyUrl) }
                catch (ignore: Exception) { }
            }
        }
        val clickSpan2 = object : ClickableSpanBase(richTextUrlColor) {
            override fun onClick(widget: View) {
                try { clickProtocol(userAgreeText, userAgreeUrl) }
                catch (ignore: Exception) { }
            }
        }
        // With EXCLUSIVE_EXCLUSIVE spans, text inserted at either edge is not pulled into the
        // link.
        richText.setSpan(clickSpan1, privacy, privacy + leftUserPrivacyPolicyText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        richText.setSpan(clickSpan2, user, user + leftUserAgreeText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpans never receive taps. The transparent
        // highlight hides the press tint on the link.
        loginBinding.tvLoginBottomInfo.movementMethod = LinkMovementMethod.getInstance()
        loginBinding.tvLoginBottomInfo.highlightColor = Color.TRANSPARENT
        loginBinding.tvLoginBottomInfo.text = richText
    }

    private fun setCompoundDrawable(binding: LoginBinding, selStateDrawable: Drawable) {
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's intrinsic
        // size is used.
        selStateDrawable.setBounds(0, 0, selStateDrawable.intrinsicWidth, selStateDrawable.intrinsicHeight)
        binding.tvLoginBottomInfo.setCompoundDrawables(selStateDrawable, null, null, null)
    }

    /**
     * The bundle's extras ("url" and "title") become the Intent extras read by the web activity.
     */
    private fun startWebClientActivity(bundle: Bundle) {
        bundle.run {
            val context = requireActivity()
            context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).putExtras(this))
        }
    }

    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        // 隐私协议
        val privacyUrl = privacyPolicyUrl ?: PhoneLoginHelper.mProtocolParams.privacyPolicyUrl()
        startWebClientActivity(Bundle().apply {
            putString("url", privacyUrl)
            putString("title", text)
        })
    }

    /**
     * Same as clickPrivacy, but uses the user agreement URL, with mProtocolParams.userAgreementUrl
     * as the fallback.
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val agreeUrl = userAgreeUrl ?: PhoneLoginHelper.mProtocolParams.userAgreementUrl()
        startWebClientActivity(Bundle().apply {
            putString("url", agreeUrl)
            putString("title", text)
        })
    }

    @Keep
    companion object {
        /**
         * JvmOverloads also gives Java callers a no-argument newInstance, which leaves the
         * callback null.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(callback: LoginEventListener? = null): HwLoginFrag {
            return HwLoginFrag().apply { setLoginCallback(callback) }
        }
    }
}
