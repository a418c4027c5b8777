/*
 * Shows a privacy consent dialog that must be answered with the accept or reject button and
 * reports the answer through the callback. The body text is two resource strings joined together.
 * Two clickable spans are placed at fixed character offsets inside the second string and coloured
 * with colorPrimary without an underline. Back presses and outside touches do not close the
 * dialog, so the callback fires only from a button.
 */
package app.novel.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.ScreenWidthDialog
import app.novel.binding.DialogPrivacyStep1Binding

class PrivacyDialog(context: Context, callback: (Boolean) -> Unit) : ScreenWidthDialog(context) {
    init {
        // Local to init, so the binding is not reachable after construction.
        val binding = DialogPrivacyStep1Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // The dialog is dismissed before the callback runs, and any view other than the accept
        // button counts as a rejection (false).
        val onButtonClick: View.OnClickListener = View.OnClickListener { v ->
            dismiss()
            // 根据按钮点击执行逻辑
            if (v === binding.acceptButton) {
                callback(true)
            } else {
                callback(false)
            }
        }

        // 设置按钮点击监听器
        binding.rejectButton.setOnClickListener(onButtonClick)
        binding.acceptButton.setOnClickListener(onButtonClick)

        // 构建隐私政策和用户协议的相关文字，并设置点击事件
        val contentBuilder = SpannableStringBuilder(
            context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name))
        )

        // 第一段链接
        val length1 = contentBuilder.length
        contentBuilder.append(context.getString(R.string.splash_privacy_step1_2))
        // The span covers the first 6 characters of the appended string; for example, if length1
        // is 40 it covers 40 to 46. The appended string must be at least 13 characters long, or
        // setSpan throws for the second range.
        contentBuilder.setSpan(
            PrivacyPolicySpan(context, this),
            length1,
            length1 + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 第二段链接
        contentBuilder.setSpan(
            UserAgreementSpan(context, this),
            length1 + 7,
            length1 + 13,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 设置文本和点击效果
        binding.content.text = contentBuilder
        // Needed so that taps on the ClickableSpans reach their onClick.
        binding.content.movementMethod = LinkMovementMethod.getInstance()

        // 设置窗口属性
        val window = this.window
        if (window != null) {
            // The window fills the full screen width here, rather than using the base class width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable())
        }

        // 禁止取消对话框
        setCancelable(false)
        // With both calls false, the user can only leave through the accept or reject button.
        setCanceledOnTouchOutside(false)
    }

    // 第二段链接的点击事件
    class UserAgreementSpan(
        private val context: Context,
        private val dialog: PrivacyDialog
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            AppUtils.openPrivacyPolicy(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link colour and underline, and the next two lines override
            // both.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
            ds.isUnderlineText = false  // 去除下划线
        }
    }

    // 第一段链接的点击事件
    class PrivacyPolicySpan(
        private val context: Context,
        private val dialog: PrivacyDialog
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            AppUtils.openUserAgreement(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Same styling as the other span: primary colour and no underline.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
            ds.isUnderlineText = false  // 去除下划线
        }
    }
}
