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
import com.solbeno.app.novel.common.BaseDialog
import com.solbeno.app.novel.utils.SpanUtils

class VipAgreeDialog(
    context: Context,
    sku: Sku?,
    private val payClick: () -> Unit
) : BaseDialog(context) {

    private val binding = DialogVipAgreeBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setupContent(binding.content)

        val isRecharge = sku != null && AppUtils.isRecharge(sku)

        binding.close.setOnClickListener { dismiss() }
        binding.confirmText.setText(if (isRecharge) R.string.agree_recharge else R.string.agree_vip)

        // agreement tip with clickable terms links
        val span = SpanUtils.r(binding.tip).a(context.getString(R.string.vip_check_tip_agree))
            .a(context.getString(if (isRecharge) R.string.terms_with_symbol else R.string.vip_terms_with_symbol))
            .j(ContextCompat.getColor(context, R.color.black_70), false) {
                if (isRecharge) {
                    AppUtils.openTerms(context)
                } else {
                    AppUtils.openVipTerms(context)
                }
            }
        if (!isRecharge && AppUtils.isExtraAgreementEnabled()) {
            span.a(context.getString(R.string.and))
            val isTypeTwo = sku != null && AppUtils.isTypeTwo(sku)
            span.a(context.getString(if (isTypeTwo) R.string.vip_subscribe_with_symbol else R.string.privacy_with_symbol))
                .j(ContextCompat.getColor(context, R.color.black_70), false) {
                    if (isTypeTwo) {
                        AppUtils.openSubscribeTerms(context)
                    } else {
                        AppUtils.openPrivacy(context)
                    }
                }
        }
        binding.tip.text = span.h()

        binding.confirm.setOnClickListener {
            dismiss()
            payClick()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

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
