/*
 * A dialog shows a notice with two clickable agreement links and cancel and confirm buttons,
 * styled from the attribute resource PhoneLoginHelper.mLoginWarnDialogRes. onCreate sets the
 * lazily built binding as content, blocks outside-touch dismissal, and then runs
 * applyStyleAttributes, which needs the binding's views. Confirm runs confirmListener before
 * dismissing, while cancel only dismisses. show skips finishing or destroyed activities and
 * swallows BadTokenException.
 */
package login.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.login2.WarnDialogBindingFactory
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref

/**
 * 信息告知提示窗口.
 */
class LoginWarnDialog constructor(context: Context) : Dialog(context, R.style.pl_customDialog) {
    /**
     * When this is null, confirm only dismisses the dialog.
     */
    var confirmListener: (() -> Unit)? = null
    /**
     * The binding is built on the first getBinding call, with this dialog passed to the factory;
     * later calls return the same binding.
     */
    private val binding = lazy(WarnDialogBindingFactory(this))
    private fun getBinding() = binding.value

    /**
     * on cancel click.
     */
    fun onCancelClick(v: View?) {
        dismiss()
    }

    /**
     * on confirm click.
     */
    fun onConfirmClick(v: View?) {
        val l = confirmListener
        if (l != null) l.invoke()
        dismiss()
    }

    private fun applyStyleAttributes() {
         // If loading the attributes fails, ta is null: every style step below is skipped, and the
         // titles and link color fall back to resources.
         val ta = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mLoginWarnDialogRes,
                R.styleable.PnLoginWarnDialog
            )
        } catch (e: Exception) {
            null
        }
        // 隐私协议文字颜色值
        val dealTextColor = ta?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_deal_text_custom_color)
        dealTextColor?.let { getBinding().tvDeal.setTextColor(it) }
        // 隐私协议字体大小
        val dealTextSize = ta?.getDimension(R.styleable.PnLoginWarnDialog_pn_deal_text_size, DimenUtil.sp(14f))
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX;
        // DimenUtil.sp(14f) is used when the attribute is absent.
        dealTextSize?.let { getBinding().tvDeal.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        // 底部按钮文字
        val cancelBtnText = ta?.getString(R.styleable.PnLoginWarnDialog_pn_button_cancel_text)
        // A missing or blank button text keeps the text the layout already has.
        if (!cancelBtnText.isNullOrBlank()) {
            getBinding().btnCancel.text = cancelBtnText
        }
        // 底部按钮字体大小
        val cancelTextSize = ta?.getDimension(R.styleable.PnLoginWarnDialog_pn_button_cancel_text_size, DimenUtil.sp(16f))
        cancelTextSize?.let { getBinding().btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        // 底部按钮字体颜色
        val cancelTextColor = ta?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_cancel_text_color)
        cancelTextColor?.let { getBinding().btnCancel.setTextColor(it) }
        // 底部按钮文字
        val confirmBtnText = ta?.getString(R.styleable.PnLoginWarnDialog_pn_button_confirm_text)
        if (!confirmBtnText.isNullOrBlank()) {
            getBinding().btnConfirm.text = confirmBtnText
        }
        // 底部按钮字体大小
        val confirmTextSize = ta?.getDimension(R.styleable.PnLoginWarnDialog_pn_button_confirm_text_size, DimenUtil.sp(16f))
        confirmTextSize?.let { getBinding().btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        // 底部按钮字体颜色
        val confirmTextColor = ta?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_confirm_text_color)
        confirmTextColor?.let { getBinding().btnConfirm.setTextColor(it) }
        // 应用标题
        val titleName = ta?.getString(R.styleable.PnLoginWarnDialog_pn_title_name) ?: ""
        // 隐私政策协议标题
        val privacyPolicy = Ref.ObjectRef<String>().apply {
            element = ta?.getString(R.styleable.PnLoginWarnDialog_pn_privacy_policy_text) ?:
                context.getString(R.string.str_pl_privacy_policy)
        }
        if (privacyPolicy.element.isNullOrBlank()) {
            privacyPolicy.element = context.getString(R.string.str_pl_privacy_policy)
        }
        // 用户协议标题
        val userProtocol = Ref.ObjectRef<String>().apply {
            element = ta?.getString(R.styleable.PnLoginWarnDialog_pn_user_agreement_text) ?:
                    context.getString(R.string.str_pl_str_protocol)
        }
        if (userProtocol.element.isNullOrBlank()) {
            userProtocol.element = context.getString(R.string.str_pl_str_protocol)
        }
        // The format resource receives the app title, then the bracketed user-agreement title,
        // then the bracketed privacy title.
        val text = context.getString(
            R.string.pl_str_login_dialog_info,
            titleName, "《${userProtocol.element}》", "《${privacyPolicy.element}》"
        )
        val sb = SpannableString(text)
        val userProtocolText = "《${privacyPolicy.element}》"
        val userProtocolManual = "《${userProtocol.element}》"
        // Each span covers the first occurrence of its bracketed title. For example, the title
        // "Terms" becomes "《Terms》", and found at index i it spans i to i+7.
        val userProtocolTextStartIndex = text.indexOf(userProtocolText)
        val userProtocolManualStartIndex = text.indexOf(userProtocolManual)
        val linkColor = if (ta != null) {
            ta.getColor(
                R.styleable.PnLoginWarnDialog_pn_deal_text_url_area_color,
                ContextCompat.getColor(context, R.color.color_009EFF)
            )
        } else {
            ContextCompat.getColor(context, R.color.color_009EFF)
        }
        // The TypedArray is recycled only after the link color, its last read.
        ta?.recycle()
        // The privacy-policy range gets a TextWebClickListener and the user-agreement range a
        // ProtocolLinkSpan, both using linkColor and this dialog.
        val protocolClick = TextWebClickListener(linkColor, this, privacyPolicy)
        val userAgreementClick = ProtocolLinkSpan(linkColor, this, userProtocol)
        sb.setSpan(
            protocolClick,
            userProtocolTextStartIndex,
            userProtocolTextStartIndex + userProtocolText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            userAgreementClick,
            userProtocolManualStartIndex,
            userProtocolManualStartIndex + userProtocolManual.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getBinding().tvDeal.highlightColor = Color.TRANSPARENT
        getBinding().tvDeal.text = sb
        // LinkMovementMethod routes taps to the spans; the transparent highlight above hides the
        // press background.
        getBinding().tvDeal.movementMethod = LinkMovementMethod.getInstance()
        getBinding().btnCancel.setOnClickListener(this::onCancelClick)
        getBinding().btnConfirm.setOnClickListener(this::onConfirmClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        setCanceledOnTouchOutside(false)
        applyStyleAttributes()
    }

    override fun show() {
        // Nothing is shown over a finishing or destroyed activity, and a window-token failure is
        // swallowed, so show never throws it.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
