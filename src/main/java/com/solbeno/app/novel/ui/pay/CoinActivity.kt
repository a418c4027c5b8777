/*
 * Shows a recharge screen with a two-column grid of coin packages and one subscription offer, and
 * runs purchases through PaySdk. loadData sorts the fetched SKUs into coin and subscription lists
 * and picks a payment channel. updateSelection then filters the grid by that channel, picks the
 * matching subscription and selects the first coin. A tap on a coin or on the subscription button
 * selects that SKU and goes through onPayClick, pay and startPay, which may ask for phone login
 * and agreement first. payChannel, selectedSku and the adapter's selectedSku are shared state kept
 * in step by selectChannel and selectSku.
 */
package com.solbeno.app.novel.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Sku
import app.novel.binding.ActivityCoinBinding
import app.novel.binding.CoinItemBinding
import member.MemberStatus
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.common.formatCurrentPrice
import com.solbeno.app.novel.common.formatPaidPrice
import com.solbeno.app.novel.common.formatRenewPrice
import com.solbeno.app.novel.common.getPeriodUnit
import com.solbeno.app.novel.common.getSubscribeButtonText
import com.solbeno.app.novel.common.isTypeThree
import com.solbeno.app.novel.common.isTypeTwo
import com.solbeno.app.novel.common.showToastResource
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.ui.mine.UIHelper
import com.solbeno.app.novel.ui.viewmodel.Data
import com.blankj.utilcode.util.SpanUtils
import com.solbeno.app.novel.widget.StatusView
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandBoxTest
import kotlinx.coroutines.launch

class CoinActivity : BaseActivity() {
    companion object {
        /**
         * Held statically so start can pass a lambda without putting it in the Intent. Each start
         * call overwrites it, and only a successful subscription in onPaySuccess clears it.
         */
        var payCallback: (() -> Unit)? = null

        fun start(
            context: Context,
            from: String = "",
            book: Book? = null,
            callback: (() -> Unit)? = null,
        ) {
            payCallback = callback
            context.startActivity(
                Intent(context, CoinActivity::class.java).apply {
                    putExtra(AppUtils.fromKey, from)
                    // With no book the extra is left out, so the lazy book property reads null and
                    // buildExtras adds no book fields.
                    book?.let { book -> putExtra(IntentKeys.bookKey, book) }
                },
            )
        }
    }

    /**
     * Read once, on first access, from the extra written by start.
     */
    private val book: Book? by lazy {
        intent.getParcelableExtra(IntentKeys.bookKey)
    }

    val binding by lazy { ActivityCoinBinding.inflate(layoutInflater) }

    /**
     * coinSkus and vipSkus are filled by loadData and read only by updateSelection. payChannel -1
     * means no channel has been chosen, and updateSelection then shows every coin unfiltered.
     */
    private val coinSkus = mutableListOf<Sku>()
    private val vipSkus = mutableListOf<Sku>()
    private var payChannel = -1
    /**
     * A grid tap both selects the SKU and starts payment at once; there is no separate confirm
     * step.
     */
    private val skuAdapter = SkuAdapter { sku ->
        selectSku(sku)
        onPayClick()
    }
    private var selectedSku: Sku? = null

    override fun isEdgeToEdge(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addStatusBarHeightPaddingTop(binding.root)
        initView()
        loadData()

        // Whenever the config-loaded event arrives, the observer resets the checkbox to
        // Data.isPkgEnabled, overriding any tick made earlier by the user.
        if (!Data.isPkgEnabled) {
            Data.loadPkgConfig()
        }
        observeEvent<Any>("PKG_PKG_CONFIG_LOADED", isSticky = true) { _ ->
            binding.checkbox.isChecked = Data.isPkgEnabled
        }

        // buildExtras attaches the book fields when the screen was opened with a book.
        EventReporter.onBehaviorEvent(
            "recharge_show",
            buildExtras(),
        )
    }

    /**
     * Fetches the "page2" SKU set. On an empty result nothing is added to coinSkus or vipSkus, so
     * the retry from the empty state starts again from empty lists.
     */
    private fun loadData() {
        lifecycleScope.launch {
            val skus = Data.loadSkus("page2")
            if (skus.isEmpty()) {
                binding.status.showEmpty(emptyIcon = R.drawable.empty_bookmark) {
                    loadData()
                }
                return@launch
            } else {
                binding.status.hide()
                binding.checkbox.isVisible = true
            }

            val publicSkus = mutableListOf<Sku>()
            val alipaySkus = mutableListOf<Sku>()
            val wechatPaySkus = mutableListOf<Sku>()
            val alipaySubscribeSkus = mutableListOf<Sku>()
            val wechatSubscribeSkus = mutableListOf<Sku>()
            val defaultSubscribeSkus = mutableListOf<Sku>()

            // skuType 3 counts as a coin package: channel 0 and 1 go to separate lists. Any other
            // skuType counts as a subscription: channels 1, 5, 7 and 0 go to four lists. SKUs on
            // any other channel are dropped in both branches.
            for (sku in skus) {
                if (sku.skuType == 3) {
                    when (sku.payChannel) {
                        0 -> wechatPaySkus.add(sku)
                        1 -> alipaySkus.add(sku)
                    }
                } else {
                    when (sku.payChannel) {
                        1 -> alipaySubscribeSkus.add(sku)
                        5 -> wechatSubscribeSkus.add(sku)
                        7 -> defaultSubscribeSkus.add(sku)
                        0 -> publicSkus.add(sku)
                    }
                }
            }
            // Channel 1 coins are added first, so they lead the grid when no channel filter
            // applies.
            coinSkus.addAll(alipaySkus)
            coinSkus.addAll(wechatPaySkus)
            binding.coinGroup.isGone = coinSkus.isEmpty()
            // Runs before updateSelection so that payChannel is already set when the lists are
            // filtered.
            updateChannelVisibility(alipaySkus.isNotEmpty(), wechatPaySkus.isNotEmpty())
            // Picks one subscription list. The channel 5 list is used if the first MemberStatus
            // check passes and the list is non-empty. Otherwise the channel 7 list is used if the
            // second check passes and it is non-empty, and that branch also turns sandbox testing
            // off. Otherwise the channel 1 list is used, followed by the channel 0 list.
            if (MemberStatus.isHuaweiEnabled() && wechatSubscribeSkus.isNotEmpty()) {
                vipSkus.clear()
                vipSkus.addAll(wechatSubscribeSkus)
            } else if (MemberStatus.isHonorEnabled() && defaultSubscribeSkus.isNotEmpty()) {
                vipSkus.clear()
                vipSkus.addAll(defaultSubscribeSkus)
                PaySdk.setSandBoxTest(false)
            } else {
                vipSkus.clear()
                vipSkus.addAll(alipaySubscribeSkus)
                vipSkus.addAll(publicSkus)
            }
            updateSelection()
        }
    }

    private fun initView() {
        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.recycler.addItemDecoration(SkuItemDecoration())
        binding.recycler.adapter = skuAdapter

        // Opens the subscription screen with an empty callback, so a purchase made there does not
        // finish or refresh this screen.
        binding.vipMore.setOnClickListener {
            VipActivity.start(this@CoinActivity, "coin", book) { }
        }

        binding.alipay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        // Each channel button sets payChannel and rebuilds the lists, so the grid and the
        // subscription offer switch to that channel and the first coin is reselected.
        binding.alipay.setOnClickListener {
            selectChannel(1)
            updateSelection()
        }
        binding.wechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        binding.wechat.setOnClickListener {
            selectChannel(0)
            updateSelection()
        }

        setAgreementText(binding.checkbox)
    }

    /**
     * The two buttons are shown only when both channels have coins. With one channel, both buttons
     * are hidden and that channel is chosen silently. For example, if only channel 0 has coins,
     * both are hidden and payChannel becomes 0. With neither, payChannel keeps its value, which is
     * -1 on first load, so updateSelection shows all coins.
     */
    fun updateChannelVisibility(
        enableAlipay: Boolean,
        enableWechatPay: Boolean,
    )  {
         when {
            enableAlipay && enableWechatPay -> {
                binding.wechat.visibility = View.VISIBLE
                binding.alipay.visibility = View.VISIBLE
                selectChannel(1)
            }
            enableWechatPay -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                selectChannel(0)
            }
            enableAlipay -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                selectChannel(1)
            }
            else -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
            }
        }
    }

    /**
     * Null hides the whole subscription block. isTypeTwo SKUs show the extra description and use
     * formatCurrentPrice. A trial builds two parts: trial days with the renew price, then the
     * current price per period at 12sp. Other SKUs show formatPaidPrice per period. The button
     * uses getSubscribeButtonText unless it is null, then falls back to a string resource.
     */
    fun bindVipSku(vipSku: Sku?) {
        if (vipSku == null) {
            binding.vipGroup.isVisible = false
        } else {
            binding.vipGroup.isVisible = true
            val buttonText = vipSku.getSubscribeButtonText()
            if (vipSku.isTypeTwo()) {
                binding.vipSubDesc.isVisible = true
                val paidPrice = "¥${vipSku.formatCurrentPrice()}"
                if (vipSku.isOnTrial()) {
                    val renewPrice = "¥${vipSku.formatRenewPrice()}"
                    binding.vipPrice.text = SpanUtils()
                        .append(
                            getString(
                                R.string.price_trial_days,
                                vipSku.trialDays,
                                renewPrice,
                            )
                        ).setLineHeight(ViewUtils.dpToPx(5))
                        .append(
                            getString(
                                R.string.price_then_sub,
                                paidPrice,
                                vipSku.getPeriodUnit()
                            )
                        ).setFontSize(12, true)
                        .create()
                    binding.vipPay.text = buttonText
                        ?: getString(R.string.start_trial_days, vipSku.trialDays)
                } else {
                    binding.vipPrice.text = "$paidPrice/${vipSku.getPeriodUnit()}"
                    binding.vipPay.text = buttonText ?: getString(R.string.pay_vip_now)
                }
            } else {
                binding.vipSubDesc.isVisible = false
                val paidPrice = "¥${vipSku.formatPaidPrice()}"
                binding.vipPrice.text = "$paidPrice/${vipSku.getPeriodUnit()}"
                binding.vipPay.text = buttonText ?: getString(R.string.pay_vip_now)
            }

            // The listener is replaced on every bind, so the button always pays for the SKU shown
            // last.
            binding.vipPay.setOnClickListener {
                selectSku(vipSku)
                onPayClick()
            }
        }
    }

    /**
     * A null SKU or an isTypeThree SKU is reported as a recharge click. Any other SKU is reported
     * as a subscription click. It needs phone login first when UIHelper.hasPhoneLoginSecret() is
     * true and no phone is bound. A successful login ticks the agreement box before paying, which
     * skips the agreement dialog. With a null SKU the event is sent with an empty skuId and pay
     * then does nothing.
     */
    private fun onPayClick() {
        val sku = selectedSku
        if (sku == null || sku.isTypeThree()) {
            EventReporter.onBehaviorEvent(
                "recharge_sku_click",
                buildExtras().apply {
                    put("skuId", selectedSku?.id ?: "")
                })
            pay()
        } else {
            EventReporter.onBehaviorEvent(
                "vip_sub_click",
                buildExtras().apply {
                    put("skuId", selectedSku?.id ?: "")
                })
            if (UIHelper.hasPhoneLoginSecret() && !PaySdk.hasBoundPhone()) {
                UIHelper.showLogin(this) {
                    binding.checkbox.isChecked = true
                    pay()
                }
            } else {
                pay()
            }
        }
    }

    /**
     * A recharge refreshes the user through Data.queryUser and keeps the screen open. A
     * subscription runs payCallback once, clears it and finishes. Without a registered callback,
     * the screen stays open.
     */
    fun onPaySuccess(sku: Sku) {
        if (sku.isTypeThree()) {
            EventReporter.onBehaviorEvent(
                "recharge_suc",
                buildExtras().apply {
                    put("skuId", sku.id)
                })
            Data.queryUser()
        } else {
            EventReporter.onBehaviorEvent(
                "vip_sub_suc",
                buildExtras().apply {
                    put("skuId", sku.id)
                })
            payCallback?.let {
                it()
                payCallback = null
                finish()
            }
        }
    }

    /**
     * Does nothing when no SKU is selected. An unticked agreement shows VipAgreeDialog, whose
     * accept action ticks the box and then pays.
     */
    fun pay() {
        selectedSku?.let { sku ->
            if (binding.checkbox.isChecked) {
                startPay(sku)
            } else {
                VipAgreeDialog(
                    this@CoinActivity,
                    sku,
                ) {
                    binding.checkbox.isChecked = true
                    startPay(sku)
                }.show()
            }
        }
    }

    /**
     * Only channels 0 and 1 have buttons; any other value leaves both unselected.
     */
    fun selectChannel(channel: Int) {
        payChannel = channel
        binding.alipay.isSelected = payChannel == 1
        binding.wechat.isSelected = payChannel == 0
    }

    fun selectSku(sku: Sku?) {
        this.selectedSku = sku
        // The adapter's setter redraws every row to move the highlight.
        skuAdapter.selectedSku = selectedSku
    }

    fun startPay(sku: Sku) {
        // Only the success callback is supplied; the other arguments are null.
        PaySdk.pay(this@CoinActivity, sku, null, { order ->
            showToastResource(R.string.pay_success)
            onPaySuccess(sku)
        }, null)
    }

    fun setAgreementText(checkBox: CheckBox) {
        // Two click spans in colorPrimary open the terms page and the privacy policy.
        checkBox.setText(
            SpanUtils.with(checkBox)
                .append(getString(R.string.recharge_or_vip_agree))
                .append(getString(R.string.vip_terms_with_symbol))
                .setClickSpan(ContextCompat.getColor(this, R.color.colorPrimary), false) {
                    AppUtils.openVipTerms(this)
                }
                .append(getString(R.string.vip_check_tip_part2))
                .append(getString(R.string.privacy_with_symbol))
                .setClickSpan(ContextCompat.getColor(this, R.color.colorPrimary), false) {
                    AppUtils.openPrivacyPolicy(this)
                }
                .create()
        )
    }

    /**
     * The subscription must match payChannel, or else the first one is used. For example, with
     * payChannel 1 and vipSkus holding only channel 5 SKUs, find returns null and
     * vipSkus.firstOrNull() is shown.
     */
    fun updateSelection() {
        val filteredCoinSkus = mutableListOf<Sku>()
        var selectedVipSku: Sku? = null

        if (payChannel != -1) {
            filteredCoinSkus.addAll(
                coinSkus.filter { sku ->
                    sku.payChannel == payChannel
                }
            )
            selectedVipSku = vipSkus.find { sku ->
                sku.payChannel == payChannel
            }
        } else {
            filteredCoinSkus.addAll(coinSkus)
        }

        if (selectedVipSku == null) {
            selectedVipSku = vipSkus.firstOrNull()
        }
        // Queued with post, so the subscription block binds later on the UI thread while the grid
        // updates immediately.
        binding.root.post {
            bindVipSku(selectedVipSku)
        }

        skuAdapter.setItems(filteredCoinSkus)
        // Replaces any earlier selection, including a subscription SKU chosen before a channel
        // switch. The selection is null when the filtered list is empty.
        selectSku(filteredCoinSkus.firstOrNull())
    }

    /**
     * Adds book id, name, current chapter index and title; a null chapter title becomes an empty
     * string.
     */
    override fun buildExtras(): MutableMap<String, Any> =
        super.buildExtras().apply {
            book?.let { book ->
                put("bookId", book.bookId)
                put("bookName", book.bookName)
                put("chapterIndex", book.durChapterIndex)
                put("chapterName", book.durChapterTitle ?: "")
            }
        }

    /**
     * isSmall gives a compact row and always hides the badge; this screen uses the default, false.
     */
    class SkuAdapter(
        private val isSmall: Boolean = false,
        private val selectSkuCallback: (Sku) -> Unit,
    ) : SelectableListAdapter<CoinItemBinding, Sku>() {
        var selectedSku: Sku? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                BaseViewHolderWithBinding<CoinItemBinding> {
            val binding = CoinItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The compact layout sets a 75dp row, a 20dp icon, smaller text and 3dp vertical
            // padding on the price.
            if (isSmall) {
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(75)
                )

                (binding.icon.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ViewUtils.dpToPx(20)
                    height = ViewUtils.dpToPx(20)
                }

                binding.coin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.freeCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                binding.price.setPadding(0, ViewUtils.dpToPx(3), 0, ViewUtils.dpToPx(3))
            }
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CoinItemBinding>, position: Int
        ) {
            val sku = items[position]
            with(holder.binding) {
                // Matched by id, so a different Sku object with the same id is also highlighted.
                root.isSelected = sku.id == selectedSku?.id
                // The coin text shows startTime, and freeCoin shows endTime, which is hidden
                // unless endTime is above 0.
                coin.text = sku.startTime.toString()
                freeCoin.text = AppHolder.instance.getString(
                    R.string.free_count_amount,
                    sku.endTime
                )
                freeCoin.isVisible = sku.endTime > 0
                price.text = "¥" + sku.formatPaidPrice()
                when {
                    isSmall -> {
                        badge.isVisible = false
                    }
                    // The badge is endTime as a percent of startTime, rounded by %.0f. For
                    // example, startTime 600 and endTime 90 give 15, shown as "+15%". Requiring
                    // both above 0 avoids a zero divisor.
                    sku.endTime > 0 && sku.startTime > 0 -> {
                        badge.isVisible = true
                        val percent = String.format(
                            "%.0f%%",
                            sku.endTime.toFloat() * 100 / sku.startTime.toFloat(),
                        )
                        badge.text = "+$percent"
                    }
                    else -> badge.isVisible = false
                }

                // Passes the tapped SKU to the callback; in CoinActivity that callback selects it
                // and pays at once.
                holder.itemView.setOnClickListener {
                    selectSkuCallback(sku)
                }
            }
        }
    }
}
