/*
 * Shows a bottom sheet asking the user to accept the purchase agreements before paying for a sku.
 * The constructor does all the work. It picks recharge or VIP wording from the sku type and builds
 * a tip with one or two clickable agreement links. payClick runs only from the confirm button,
 * after the dialog is dismissed.
 */
package com.solbeno.app.novel.ui.pay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.novel.binding.DialogVipAgreeBinding
import app.model.Sku
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.ScreenWidthDialog
import com.solbeno.app.novel.common.isTypeThree
import com.solbeno.app.novel.common.isTypeTwo
import com.blankj.utilcode.util.SpanUtils

class VipAgreeDialog(
    context: Context,
    sku: Sku?,
    private val payClick: () -> Unit
) : ScreenWidthDialog(context) {

    private val binding = DialogVipAgreeBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        applyBottomInset(binding.content)

        // A null sku counts as not recharge, so it gets the VIP wording and two links.
        val isRecharge = sku != null && sku.isTypeThree()

        binding.close.setOnClickListener { dismiss() }
        binding.confirmText.setText(if (isRecharge) R.string.agree_recharge else R.string.agree_vip)

        // agreement tip with clickable terms links
        val span = SpanUtils.with(binding.tip).append(context.getString(R.string.vip_check_tip_agree))
            .append(context.getString(if (isRecharge) R.string.terms_with_symbol else R.string.vip_terms_with_symbol))
            .setClickSpan(ContextCompat.getColor(context, R.color.black_70), false) {
                if (isRecharge) {
                    AppUtils.openUserAgreement(context)
                } else {
                    AppUtils.openVipTerms(context)
                }
            }
        // Only the non-recharge tip gets a second link. A type-two sku links to the subscribe
        // terms, and any other non-recharge sku, including null, links to the privacy policy.
        if (!isRecharge) {
            span.append(context.getString(R.string.and))
            val isTypeTwo = sku != null && sku.isTypeTwo()
            span.append(context.getString(if (isTypeTwo) R.string.vip_subscribe_with_symbol else R.string.privacy_with_symbol))
                .setClickSpan(ContextCompat.getColor(context, R.color.black_70), false) {
                    if (isTypeTwo) {
                        AppUtils.openVipSubscribe(context)
                    } else {
                        AppUtils.openPrivacyPolicy(context)
                    }
                }
        }
        binding.tip.text = span.create()

        binding.confirm.setOnClickListener {
            // Dismissing first means the dialog is already gone when payClick starts the payment
            // flow.
            dismiss()
            payClick()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // MATCH_PARENT width, BOTTOM gravity and a plain ColorDrawable background make the dialog
        // span the screen width at the bottom instead of using the default dialog background.
        window?.let {
            it.setWindowAnimations(R.style.BottomDialogAnimation)
            it.setBackgroundDrawable(ColorDrawable())
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
    }
}
