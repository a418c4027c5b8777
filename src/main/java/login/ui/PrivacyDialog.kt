/*
 * Shows a two-button confirmation dialog whose title, protocol sentence and buttons are styled
 * from attributes in a style resource held by PhoneLoginHelper. onCreate sets the bound layout as
 * content, then applies the styles, wires the buttons and builds the protocol sentence with two
 * clickable titles. Cancel only dismisses, while confirm runs the optional callback first and then
 * dismisses. applyStyleAttributes obtains the style array once, shares it with bindProtocolText
 * and recycles it at the end. show refuses to display over a finishing or destroyed activity and
 * swallows a bad window token.
 */
package login.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import app.login2.DialogBindingFactory
import kotlin.jvm.internal.Ref

/**
 * onConfirm may be null, and then confirm only dismisses.
 */
class PrivacyDialog(context: Context, private val onConfirm: (() -> Unit)?) :
    Dialog(context, R.style.PnCustomDialog) {
    /**
     * Built on first access; setContentView in onCreate is the first to touch it.
     */
    private val binding: DialogVerifyLoginBinding by lazy(DialogBindingFactory(this))

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun confirmOnClick(view: View) {
        onConfirm?.invoke()
        dismiss()
    }

    /**
     * Each read obtains a fresh TypedArray for the PnDialog attributes from the configured style,
     * so a caller has to recycle it and must allow for the call to throw.
     */
    private val mStyleable: TypedArray?
        @Throws(Exception::class)
        get() = context.obtainStyledAttributes(
            PhoneLoginHelper.mConfirmDialogStyleRes,
            R.styleable.PnDialog
        )

    /**
     * 隐私政策文本设置
     */
    private fun bindProtocolText(array: TypedArray?) {
        // A Ref holder lets the click spans read the resolved title when clicked, rather than a
        // value copied earlier.
        val privacyText = Ref.ObjectRef<String>()
        // A missing array or attribute falls back to the default privacy title, and the check
        // below also replaces a blank styled value.
        privacyText.element = array?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
            ?: context.getString(R.string.str_pl_privacy_policy)

        if (privacyText.element.isNullOrBlank())
            privacyText.element = context.getString(R.string.str_pl_privacy_policy)


        // 隐私协议Url
        val privacyUrl = array?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        // 用户协议Url
        val protocolUrl = array?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        // 用户协议文本
        val userAgreementText = Ref.ObjectRef<String>()
        // Same fallback rule as the privacy title, using the default agreement title.
        userAgreementText.element = array?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?: context.getString(R.string.str_pl_str_protocol)

        if (userAgreementText.element.isNullOrBlank())
            userAgreementText.element = context.getString(R.string.str_pl_str_protocol)

        // A missing array and a missing attribute both resolve to the default link color resource.
        val linkColor = array?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        )
            ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // Both titles are wrapped in 《》 so they can be found again inside the formatted sentence.
        val privacyPolicy = "《${privacyText.element}》"
        val userAgreement = "《${userAgreementText.element}》"

        // Span ranges come from searching the sentence for each bracketed title. For example, in
        // "Read 《A》 and 《B》" policyIndex is 5 and its span covers 5 to 8. indexOf takes the first
        // match, so identical titles both land on it. A title that is absent gives -1, setSpan
        // then throws, and the caller catches that.
        val plText =
            context.getString(R.string.str_pl_code_verify_user_info, privacyPolicy, userAgreement)
        val span = SpannableString(plText)
        val policyIndex = plText.indexOf(privacyPolicy)
        val agreementIndex = plText.indexOf(userAgreement)

        // Both spans share the same link color and receive the title references, not copies.
        val privacyPolicyPageClick = ProtocolClickListener(linkColor, this, privacyText, privacyUrl)
        val userAgreementPageClick =
            ProtocolWebClickListener(linkColor, this, userAgreementText, protocolUrl)

        span.setSpan(
            privacyPolicyPageClick,
            policyIndex,
            policyIndex + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            userAgreementPageClick,
            agreementIndex,
            agreementIndex + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight hides
        // the pressed background.
        binding.protocolText.text = span
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolText.highlightColor = Color.TRANSPARENT
    }

    private fun applyStyleAttributes() {
        // If obtaining the array throws, mStyle stays null and every view keeps its layout
        // default, while bindProtocolText still runs with resource defaults.
        var mStyle: TypedArray? = null
        try {
            mStyle = mStyleable
        } catch (_: Exception) {
        }

        // 标题
        mStyle?.getString(R.styleable.PnDialog_pn_title_name)?.let { titleText ->
            if (titleText.isNotBlank()) {
                // A blank styled value is ignored so the layout's own text stays; the two button
                // texts follow the same rule.
                binding.titleText.text = titleText
            }
        }
        // 标题字体颜色
        mStyle?.getColorStateList(R.styleable.PnDialog_pn_title_color)?.let { color ->
            binding.titleText.setTextColor(color)
        }
        // 隐私政策文字字体颜色
        mStyle?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let { color ->
            binding.protocolText.setTextColor(color)
        }
        // 隐私政策字体大小
        mStyle?.getDimension(R.styleable.PnDialog_pn_deal_text_size, DimenUtil.toPx(14F))?.let { dp ->
            binding.protocolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp)
        }

        /*************************************************取消按钮*************************************************/
        mStyle?.getString(R.styleable.PnDialog_pn_button_cancel_text)?.let { text ->
            if (text.isNotBlank()) {
                binding.cancelButton.text = text
            }
        }
        // 取消按钮字体大小
        mStyle?.getDimension(R.styleable.PnDialog_pn_button_cancel_text_size, DimenUtil.toPx(16F))
            ?.let { sp ->
                binding.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp)
            }
        // 取消按钮字体颜色
        mStyle?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)?.let { color ->
            binding.cancelButton.setTextColor(color)
        }
        // 取消按钮背景
        mStyle?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)?.let { bg ->
            binding.cancelButton.background = bg
        }

        /*************************************************确认按钮*************************************************/
        // 确定按钮文本
        mStyle?.getString(R.styleable.PnDialog_pn_button_confirm_text)?.let { text ->
            if (text.isNotBlank()) {
                binding.confirmButton.text = text
            }
        }
        // 确定按钮文本大小
        mStyle?.getDimension(R.styleable.PnDialog_pn_button_confirm_text_size, DimenUtil.toPx(16F))
            ?.let { sp ->
                binding.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp)
            }
        // 确定按钮文字颜色
        mStyle?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)?.let { color ->
            binding.confirmButton.setTextColor(color)
        }
        // 确定按钮背景
        mStyle?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)?.let { bg ->
            binding.confirmButton.background = bg
        }

        // Listeners are attached whether or not styling succeeded.
        binding.cancelButton.setOnClickListener { view -> dismissOnClick(view) }
        binding.confirmButton.setOnClickListener { view -> confirmOnClick(view) }
        // Runs after the styles and reuses the same array before it is recycled. An exception here
        // leaves the protocol text unset without stopping the dialog.
        try {
            bindProtocolText(mStyle)
        } catch (_: Exception) {
        }
        // Recycling comes last; mStyle must not be read after this point.
        mStyle?.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps are ignored, so the user closes the dialog with a button.
        setCanceledOnTouchOutside(false)
        // Content must be set before applyStyleAttributes, which styles views in this binding.
        setContentView(binding.root)

        applyStyleAttributes()
    }

    override fun show() {
        // Showing over a finishing or destroyed activity is skipped. A stale window token raises
        // BadTokenException, which is swallowed so that case does not crash the caller.
        try {
            (context as? Activity)?.let {
                if (it.isFinishing || it.isDestroyed) {
                    return
                }
            }
            super.show()
        } catch (_: WindowManager.BadTokenException) {
        }
    }
}
