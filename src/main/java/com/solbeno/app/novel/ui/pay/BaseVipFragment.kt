/*
 * Abstract base for fragments hosted in VipActivity that show a subscription agreement checkbox.
 * Subclasses hold the agreed state and the chosen Sku. updateAgreeCheckBox turns that Sku into the
 * checkbox label, which has two clickable links whose text and targets depend on whether the Sku
 * is type two.
 */
package com.solbeno.app.novel.ui.pay

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.common.formatCurrentPrice
import com.solbeno.app.novel.common.getPeriodUnit
import com.solbeno.app.novel.common.isTypeTwo
import com.blankj.utilcode.util.SpanUtils

abstract class BaseVipFragment : BaseFragment() {

    /**
     * Null when the fragment sits in any other activity, so callers must handle a missing
     * VipActivity.
     */
    fun getVipActivity(): VipActivity? = hostActivity as? VipActivity

    abstract var isAgreed: Boolean

    abstract val selectedSku: app.model.Sku?

    open fun updateAgreeCheckBox(agreeCheckBox: android.widget.CheckBox, selectedSku: app.model.Sku? = null) {
        // A null Sku falls back to the user agreement and privacy policy links and leaves out the
        // price sentence.
        val isTypeTwo = selectedSku != null && selectedSku.isTypeTwo()
        val builder = SpanUtils.with(agreeCheckBox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isTypeTwo) R.string.vip_terms_text else R.string.terms_text))
            .setClickSpan(androidx.core.content.ContextCompat.getColor(hostActivity, R.color.text_link_white), false) { view ->
                if (isTypeTwo) {
                    AppUtils.openVipTerms(hostActivity)
                } else {
                    AppUtils.openUserAgreement(hostActivity)
                }
            }
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isTypeTwo) R.string.vip_subscribe_text else R.string.privacy_text))
            .setClickSpan(androidx.core.content.ContextCompat.getColor(hostActivity, R.color.text_link_white), false) { view ->
                if (isTypeTwo) {
                    AppUtils.openVipSubscribe(hostActivity)
                } else {
                    AppUtils.openPrivacyPolicy(hostActivity)
                }
            }
        // Only type-two Skus get the trailing sentence with the current price and period unit,
        // added after both links.
        if (selectedSku != null && selectedSku.isTypeTwo()) {
            builder.append(getString(R.string.vip_check_tip_part3))
                .append(selectedSku.formatCurrentPrice())
                .append(getString(R.string.vip_check_tip_part4))
                .append(selectedSku.getPeriodUnit())
                .append(getString(R.string.vip_check_tip_part5))
        }
        agreeCheckBox.text = builder.create()
    }
}
