/*
 * Bottom panel that asks the user to unlock a chapter, or a batch of chapters when batchCost is
 * given, and sells the recharge and subscription SKUs needed to do so. onCreateView inflates the
 * binding and onViewCreated styles and wires it, then initData loads SKUs from
 * Data.loadSkus("page2"), sorts them into vipSkus and coinSkus and picks a pay channel.
 * refreshSkuList filters those lists into the grid and the single-SKU VIP section. A grid item or
 * the VIP button sets selectedSku and runs onPayClick, then preparePay for the agreement check,
 * then startPay, which ends in successCallback and dismiss. selectedSku, payChannel and both lists
 * are shared state, and every view access tolerates a null binding.
 */
package com.solbeno.app.novel.ui.pay

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import member.MemberStatus
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.dpToPx
import com.solbeno.app.novel.common.dpToPxFloat
import com.solbeno.app.novel.common.getCompatColor
import com.solbeno.app.novel.common.formatCurrentPrice
import com.solbeno.app.novel.common.formatPaidPrice
import com.solbeno.app.novel.common.formatRenewPrice
import com.solbeno.app.novel.common.getPeriodUnit
import com.solbeno.app.novel.common.getSubscribeButtonText
import com.solbeno.app.novel.common.isTypeThree
import com.solbeno.app.novel.common.isTypeTwo
import com.solbeno.app.novel.common.showToastResource
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.panel.BasePanel
import com.solbeno.app.novel.ui.mine.UIHelper
import com.solbeno.app.novel.ui.viewmodel.Data
import com.blankj.utilcode.util.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandBoxTest
import app.novel.binding.PanelUnlockBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.Sku

/**
 * successCallback receives "vip" or "coin" depending on which kind of SKU was paid for, and it
 * also receives "vip" after a purchase made through VipActivity.
 */
class RechargePanel(
    private val book: Book,
    private val batchCost: Long? = null,
    val successCallback: ((String) -> Unit)? = null
) : BasePanel() {

    /**
     * Assigned in onCreateView and null before that, so every use goes through a safe call.
     */
    private var _binding4: PanelUnlockBinding? = null

    private var selectedSku: Sku? = null
    /**
     * -1 means no channel has been chosen yet; refreshSkuList then shows every entry of vipSkus
     * unfiltered.
     */
    private var payChannel = -1
    private val vipSkus = mutableListOf<Sku>()
    private val coinSkus = mutableListOf<Sku>()
    /**
     * Tapping a grid item selects it and starts payment at once, with no separate confirm button.
     */
    private val adapter = CoinActivity.SkuAdapter(true) {
        setSelectedSku(it)
        onPayClick()
    }

    /**
     * Builds a new map on each call, so callers can add skuId without changing the parameters of
     * other events.
     */
    private fun buildEventParams(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        put("from", if (isBatchUnlock) "batch_unlock" else "unlock")
        put("bookId", book.bookId)
        put("bookName", book.bookName)
        put("chapterIndex", book.durChapterIndex)
        put("chapterName", book.durChapterTitle ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adds the navigation bar inset to the existing bottom padding, then removes itself.
        // Without the removal, each later insets dispatch would add the inset again on top of the
        // padding already grown.
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.updatePadding(
                bottom = view.paddingBottom + WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            view.setOnApplyWindowInsetsListener(null)
            return@setOnApplyWindowInsetsListener insets
        }
        _binding4?.run {
            // Only the top two corners get the 20dp radius, and the shape is filled white.
            root.background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setTopLeftCornerSize(20F.dpToPxFloat())
                    .setTopRightCornerSize(20F.dpToPxFloat())
                    .build()
            ).apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
            }
            close.setOnClickListener { dismiss() }
            recycler.layoutManager = GridLayoutManager(activity, 3)
            recycler.addItemDecoration(SkuItemDecoration())
            recycler.adapter = adapter
            vipMore.setOnClickListener {
                activity?.let {
                    VipActivity.start(it, "unlock", book) {
                        successCallback?.invoke("vip")
                        dismiss()
                    }
                }
            }
            setAgreementText(checkbox)
            alipay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
            alipay.setOnClickListener {
                // Switching channel re-filters the grid, which also resets the selection to the
                // first item shown.
                setPayChannel(1)
                refreshSkuList()
            }
            wechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
            wechat.setOnClickListener {
                setPayChannel(0)
                refreshSkuList()
            }
        }
        // Runs after the click wiring because it writes into the same binding views.
        initData()
        EventReporter.onBehaviorEvent("singleunl_show", buildEventParams())
    }

    private fun initData() {
        if (isBatchUnlock) {
            // Batch title reads as the cost text, a coin icon, then batchCost coloured in the
            // primary colour.
            _binding4?.title?.text = SpanUtils()
                .append(getString(R.string.batch_unlock_need_cost)).append(" ")
                .appendImage(ContextCompat.getDrawable(AppHolder.instance, R.drawable.coin)!!.apply {
                    // A drawable's bounds start empty, so the span needs an explicit 22dp square
                    // to show the icon.
                    setBounds(0, 0, 22.dpToPx(), 22.dpToPx())
                }).append(" ")
                .append("$batchCost").setForegroundColor(R.color.colorPrimary.getCompatColor())
                .append(getString(R.string.book_coin)).create()
            _binding4?.rechargeTip?.visibility = View.VISIBLE
            _binding4?.coin?.visibility = View.GONE
        } else {
            _binding4?.title?.text = SpanUtils().append(getString(R.string.unlock_this_chapter))
                .append("${Data.threshold}")
                .setForegroundColor(R.color.colorPrimary.getCompatColor())
                .append(getString(R.string.book_coin)).create()
        }
        // In batch mode user updates are ignored, and the coin row stays hidden as set above.
        lifecycleScope.launch {
            Data.userFlow.collectLatest { user ->
                if (isBatchUnlock) return@collectLatest
                _binding4?.coin?.isVisible = user != null
                if (!MemberStatus.isHuaweiEnabled()) {
                    _binding4?.value?.text = "${user.goldCoin}"
                }
            }
        }
        lifecycleScope.launch {
            val vipWechatSkus = mutableListOf<Sku>()
            val vipAlipaySkus = mutableListOf<Sku>()
            val coinGPlaySkus = mutableListOf<Sku>()
            val coinXiaomiSkus = mutableListOf<Sku>()
            val coinWechatSkus = mutableListOf<Sku>()
            val coinAlipaySkus = mutableListOf<Sku>()
            Data.loadSkus("page2").forEach {
                // skuType 3 SKUs end up in vipSkus and the rest in coinSkus, split by channel: 0
                // for WeChat and 1 for Alipay, with 5 and 7 also used for the second group. SKUs
                // on any other channel are dropped.
                if (it.skuType == 3) {
                    when (it.payChannel) {
                        0 -> vipWechatSkus.add(it)
                        1 -> vipAlipaySkus.add(it)
                    }
                } else {
                    when (it.payChannel) {
                        0 -> coinWechatSkus.add(it)
                        1 -> coinAlipaySkus.add(it)
                        5 -> coinXiaomiSkus.add(it)
                        7 -> coinGPlaySkus.add(it)
                    }
                }
            }
            // Alipay entries are added first, so with no channel filter they lead the grid.
            vipSkus.addAll(vipAlipaySkus)
            vipSkus.addAll(vipWechatSkus)
            // The default channel is set here, before refreshSkuList filters by it.
            setChannelVisibility(vipAlipaySkus.isNotEmpty(), vipWechatSkus.isNotEmpty())
            // Only one source fills coinSkus: the channel-5 list if isHuaweiEnabled, the channel-7
            // list if isHonorEnabled, and otherwise Alipay followed by WeChat. A flag whose list
            // is empty falls through to the next branch.
            if (MemberStatus.isHuaweiEnabled() && coinXiaomiSkus.isNotEmpty()) {
                coinSkus.clear()
                coinSkus.addAll(coinXiaomiSkus)
            } else if (MemberStatus.isHonorEnabled() && coinGPlaySkus.isNotEmpty()) {
                coinSkus.clear()
                coinSkus.addAll(coinGPlaySkus)
                PaySdk.setSandBoxTest(false)
            } else {
                coinSkus.clear()
                coinSkus.addAll(coinAlipaySkus)
                coinSkus.addAll(coinWechatSkus)
            }
            // Called only after both lists are filled, because it reads both of them.
            refreshSkuList()
        }
    }

    /**
     * The channel toggles are shown only when both channels have SKUs, with Alipay as the default.
     * With one channel the toggles hide and that channel is fixed. With neither, payChannel is
     * left unchanged, initially -1, so the grid stays unfiltered.
     */
    private fun setChannelVisibility(aliEnable: Boolean, wxEnable: Boolean) {
        when {
            aliEnable && wxEnable -> {
                _binding4?.run {
                    wechat.visibility = View.VISIBLE
                    alipay.visibility = View.VISIBLE
                }
                setPayChannel(1)
            }

            wxEnable -> {
                _binding4?.run {
                    wechat.visibility = View.GONE
                    alipay.visibility = View.GONE
                }
                setPayChannel(0)
            }

            aliEnable -> {
                _binding4?.run {
                    wechat.visibility = View.GONE
                    alipay.visibility = View.GONE
                }
                setPayChannel(1)
            }

            else -> {
                _binding4?.run {
                    wechat.visibility = View.GONE
                    alipay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hidden when there is no SKU or in batch mode. A type-two SKU on trial shows the trial days
     * with the renew price, then the current price per period. Other type-two SKUs show current
     * price per period, and every other type shows the paid price per period.
     * getSubscribeButtonText overrides the button label when it is non-null.
     */
    private fun updateVipSection(sku: Sku?) {
        _binding4?.run {
            if (sku == null || isBatchUnlock) {
                vipGroup.isVisible = false
                return
            }
            vipGroup.isVisible = true
            val buttonText = sku.getSubscribeButtonText()
            if (sku.isTypeTwo()) {
                vipSubDesc.isVisible = true
                val currentPrice = "\u00a5${sku.formatCurrentPrice()}"
                if (sku.isOnTrial()) {
                    val renewPrice = "\u00a5${sku.formatRenewPrice()}"
                    vipPrice.text = SpanUtils()
                        .append(getString(R.string.price_trial_days, sku.trialDays, renewPrice))
                        .setLeadingMargin(5.dpToPx(), 5.dpToPx())
                        .append(getString(R.string.price_then_sub, currentPrice, sku.getPeriodUnit()))
                        .setFontSize(12, true)
                        .create()
                    vipPay.text = buttonText ?: getString(R.string.start_trial_days, sku.trialDays)
                } else {
                    vipPrice.text = "$currentPrice/${sku.getPeriodUnit()}"
                    vipPay.text = buttonText ?: getString(R.string.pay_vip_now)
                }
            } else {
                vipSubDesc.isVisible = false
                vipPrice.text = "\u00a5${sku.formatPaidPrice()}/${sku.getPeriodUnit()}"
                vipPay.text = buttonText ?: getString(R.string.pay_vip_now)
            }
            // The listener captures this SKU, so the VIP button pays for the SKU shown here even
            // if the grid selection differs.
            vipPay.setOnClickListener {
                setSelectedSku(sku)
                onPayClick()
            }
        }
    }

    val isBatchUnlock: Boolean
        get() = batchCost != null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding4 = PanelUnlockBinding.inflate(inflater)
        return _binding4?.root
    }

    override fun createContentView(parent: ViewGroup): View? {
        return null
    }

    override val title: String
        get() = ""

    private fun setAgreementText(checkBox: CheckBox) {
        checkBox.text = SpanUtils.with(checkBox)
            .append(getString(R.string.recharge_or_vip_agree))
            .append(getString(R.string.vip_terms_with_symbol))
            .setClickSpan(ContextCompat.getColor(AppHolder.instance, R.color.colorPrimary), false) {
                AppUtils.openVipTerms(AppHolder.instance)
            }
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(R.string.privacy_with_symbol))
            .setClickSpan(ContextCompat.getColor(AppHolder.instance, R.color.colorPrimary), false) {
                AppUtils.openPrivacyPolicy(AppHolder.instance)
            }
            .create()
    }

    // 1 selects Alipay, 0 selects WeChat
    private fun setPayChannel(channel: Int) {
        payChannel = channel
        _binding4?.alipay?.isSelected = channel == 1
        _binding4?.wechat?.isSelected = payChannel == 0
    }

    /**
     * Example: with payChannel 1 and vipSkus [A(ch1), B(ch1), W(ch0)], the grid gets [A, B]. The
     * VIP section gets the first coinSkus entry on channel 1, or else the first coinSkus entry at
     * all. In batch mode only the last three grid items are kept. The selection is reset to the
     * first shown item, or null if none.
     */
    private fun refreshSkuList() {
        val list = mutableListOf<Sku>()
        var vipSku: Sku? = null
        if (payChannel != -1) {
            vipSkus.forEach {
                if (it.payChannel == payChannel) list.add(it)
            }
            vipSku = coinSkus.firstOrNull { it.payChannel == payChannel }
        } else {
            list.addAll(vipSkus)
        }
        vipSku = vipSku ?: coinSkus.firstOrNull()
        // Posted to the root view, so the VIP section updates after this method returns rather
        // than inside it.
        _binding4?.root?.post {
            updateVipSection(vipSku)
        }
        val shownList = if (isBatchUnlock) list.takeLast(3) else list
        adapter.setItems(shownList)
        setSelectedSku(shownList.firstOrNull())
    }

    private fun onPayClick() {
        // A null or type-three selection reports a recharge click and goes straight to preparePay,
        // which does nothing when the selection is null. Every other SKU is a subscription and may
        // require a phone login first.
        if (selectedSku == null || selectedSku?.isTypeThree() == true) {
            val eventParams = buildEventParams().apply {
                put("skuId", selectedSku?.id ?: "")
            }
            EventReporter.onBehaviorEvent("recharge_sku_click", eventParams)
            preparePay()
        } else {
            val eventParams = buildEventParams().apply {
                put("skuId", selectedSku?.id ?: "")
            }
            EventReporter.onBehaviorEvent("vip_sub_click", eventParams)
            // When a login is needed, completing it also ticks the agreement box so preparePay
            // does not ask again.
            if (UIHelper.hasPhoneLoginSecret() && !PaySdk.hasBoundPhone()) {
                UIHelper.showLogin(requireActivity()) {
                    _binding4?.checkbox?.isChecked = true
                    preparePay()
                }
            } else {
                preparePay()
            }
        }
    }

    private fun preparePay() {
        // Payment starts only after the agreement box is ticked. Otherwise VipAgreeDialog asks,
        // and on acceptance it ticks the box and pays the same SKU.
        selectedSku?.let {
            if (_binding4?.checkbox?.isChecked == true) {
                startPay(it)
            } else {
                VipAgreeDialog(requireActivity(), it) {
                    _binding4?.checkbox?.isChecked = true
                    startPay(it)
                }.show()
            }
        }
    }

    private fun setSelectedSku(sku: Sku?) {
        selectedSku = sku
        adapter.selectedSku = sku
    }

    /**
     * On failure the same SKU is reselected, and the error goes to PaySdk.onPayFailed with an
     * empty message when none was given.
     */
    private fun startPay(sku: Sku) {
        PaySdk.pay(
            activity = requireActivity(),
            sku = sku,
            paySuccess = {
                showToastResource(R.string.pay_success)
                if (sku.isTypeThree()) {
                    val eventParams = buildEventParams().apply {
                        put("skuId", sku.id)
                    }
                    EventReporter.onBehaviorEvent("recharge_suc", eventParams)
                    // The user is re-queried before the "coin" callback, so callers see the
                    // updated coin balance; dismiss waits until then.
                    lifecycleScope.launch {
                        Data.queryUserAwait()
                        successCallback?.invoke("coin")
                        dismiss()
                    }
                } else {
                    val eventParams = buildEventParams().apply {
                        put("skuId", sku.id)
                    }
                    EventReporter.onBehaviorEvent("vip_sub_suc", eventParams)
                    successCallback?.invoke("vip")
                    dismiss()
                }
            },
            payFail = { failedSku, code, message ->
                setSelectedSku(sku)
                PaySdk.onPayFailed(requireActivity(), failedSku, code, message ?: "", null)
            }
        )
    }
}
