/*
 * Shows the VIP purchase page: a sku list, an optional choice between the alipay and wechat
 * buttons, the selected price and the agreement checkbox. onViewCreated runs initView, which wires
 * the views and fills the period prefixes, and then initData, which loads skus asynchronously and
 * picks which group to show. The fragment's skus list and channel feed refreshSkuList, which hands
 * the filtered list to ProductAdapter. The adapter's selection then drives refreshPrice and the
 * selectedSku override.
 */
package com.solbeno.app.novel.ui.pay

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentVipBinding
import app.novel.binding.ItemVipBtnBinding
import member.MemberStatus
import app.model.Sku
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandBoxTest
import kotlinx.coroutines.launch

@Deprecated(message = "use BannerVipFragment")
class VipFragment : BaseVipFragment() {

    val binding by lazy { FragmentVipBinding.inflate(layoutInflater) }
    private val adapter = ProductAdapter()

    // -1 shows every sku, otherwise only skus of this pay channel (0 = wechat, 1 = alipay)
    private var channel = -1
    /**
     * Holds every sku the current mode may show. refreshSkuList only filters it by channel and
     * never changes it.
     */
    private val skus = mutableListOf<Sku>()
    /**
     * Button prefixes keyed by customBusinessType, filled in initView. A type missing from the map
     * gets an empty prefix.
     */
    private val prefixes = mutableMapOf<Int, String>()

    private fun initData() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the load is cancelled if the fragment's lifecycle ends
            // first.
            val skus = Data.loadSkus("page1")
            // With no skus, the empty state offers a retry that shows loading and calls initData
            // again, so each retry is a fresh load.
            if (skus.isEmpty()) {
                binding.status.showEmpty(emptyImgRes = R.drawable.empty_bookmark) {
                    binding.status.showLoading()
                    initData()
                }
            } else {
                binding.status.hide()
                binding.checkbox.isVisible = true

                val ali0Skus = mutableListOf<Sku>()
                val ali1Skus = mutableListOf<Sku>()
                val wx0Skus = mutableListOf<Sku>()
                val wx1Skus = mutableListOf<Sku>()
                // payChannel 0 and 1 go to the plain lists, and 5 and 7 go to the ali1 and wx1
                // lists. Any other payChannel is dropped.
                for (sku in skus) {
                    when (sku.payChannel) {
                        0 -> wx0Skus.add(sku)
                        1 -> ali0Skus.add(sku)
                        5 -> ali1Skus.add(sku)
                        7 -> wx1Skus.add(sku)
                    }
                }

                // The ali1 group wins when allowed and not empty, then wx1. Otherwise both plain
                // groups are shown together. The first two branches set channel to -1 so the whole
                // group is listed, and they never call updatePayButtons.
                if (MemberStatus.canUseAliContract() && ali1Skus.isNotEmpty()) {
                    this@VipFragment.skus.clear()
                    this@VipFragment.skus.addAll(ali1Skus)
                    channel = -1
                } else if (MemberStatus.canUseWxContract() && wx1Skus.isNotEmpty()) {
                    this@VipFragment.skus.clear()
                    this@VipFragment.skus.addAll(wx1Skus)
                    channel = -1
                    setSandBoxTest(PaySdk, false)
                } else {
                    this@VipFragment.skus.clear()
                    this@VipFragment.skus.addAll(ali0Skus)
                    this@VipFragment.skus.addAll(wx0Skus)
                    // In this branch updatePayButtons sets channel, so refreshSkuList lists only
                    // one channel's skus unless neither group has any.
                    updatePayButtons(ali0Skus.isNotEmpty(), wx0Skus.isNotEmpty())
                }

                refreshSkuList()
            }
        }
    }

    private fun onAlipayClick(view: View) {
        selectChannel(1)
        refreshSkuList()
    }

    private fun onWechatClick(view: View) {
        selectChannel(0)
        refreshSkuList()
    }

    /**
     * Keeps the two buttons' selected state in step with channel. Any value other than 0 or 1
     * leaves both buttons unselected.
     */
    private fun selectChannel(channel: Int) {
        this.channel = channel
        binding.alipay.isSelected = this.channel == 1
        binding.wechat.isSelected = this.channel == 0
    }

    private fun refreshSkuList() {
        // Example: skus with payChannel 1, 0 and 1 under channel 1 give a list of the two
        // payChannel 1 skus, while channel -1 keeps all three.
        val list = if (channel == -1) skus else skus.filter { it.payChannel == channel }
        // submitList resets the selection, so refreshPrice has to run after it to show the newly
        // selected sku's price.
        adapter.submitList(list)

        refreshPrice()
    }

    private fun initView() {
        hostActivity.window?.navigationBarColor = Color.BLACK

        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter

        ViewUtils.clipToRoundedOutline(binding.alipay, 9f)
        binding.alipay.setOnClickListener(this::onAlipayClick)

        ViewUtils.clipToRoundedOutline(binding.wechat, 9f)
        binding.wechat.setOnClickListener(this::onWechatClick)

        updateAgreeCheckBox(binding.checkbox)

        // The keys match the customBusinessType values read in onBindViewHolder. Only these four
        // types get a prefix.
        prefixes[5] = getString(R.string.pay_prefix_week)
        prefixes[2] = getString(R.string.pay_prefix_month)
        prefixes[1] = getString(R.string.pay_prefix_season)
        prefixes[0] = getString(R.string.pay_prefix_year)
    }

    private fun refreshPrice() {
        // With an empty list there is no selected sku, so the price text and checkbox are left as
        // they were.
        val sku = adapter.selectedSku ?: return
        binding.vipPrice.isVisible = true
        // Type-two skus use the current price, and on trial the text also carries the trial days
        // and the renew price. Other skus show the paid price per period unit.
        if (AppUtils.isTypeTwo(sku)) {
            val currentPrice = "¥" + AppUtils.formatCurrentPrice(sku)
            if (sku.isOnTrial) {
                val price = "¥" + AppUtils.formatRenewPrice(sku)
                binding.vipPrice.text = getString(
                    R.string.price_trial_days_sub_price,
                    sku.trialDays, price, currentPrice, AppUtils.getPeriodUnit(sku)
                )
            } else {
                binding.vipPrice.text = currentPrice + "/" + AppUtils.getPeriodUnit(sku)
            }
        } else {
            val price = "¥" + AppUtils.formatPaidPrice(sku)
            binding.vipPrice.text = price + "/" + AppUtils.getPeriodUnit(sku)
        }

        // Runs again with the selected sku, after the call without a sku made in initView.
        updateAgreeCheckBox(binding.checkbox, sku)
    }

    private fun updatePayButtons(aliEnable: Boolean, wxEnable: Boolean) {
        // If both groups exist, both buttons are shown with alipay (1) preselected. If only one
        // exists, the buttons are hidden and that channel is chosen; for example, only wx0 skus
        // give channel 0. If neither exists, the buttons are hidden and channel is left unchanged.
        if (aliEnable && wxEnable) {
            binding.wechat.isVisible = true
            binding.alipay.isVisible = true
            selectChannel(1)
        } else if (wxEnable) {
            binding.wechat.isVisible = false
            binding.alipay.isVisible = false
            selectChannel(0)
        } else if (aliEnable) {
            binding.wechat.isVisible = false
            binding.alipay.isVisible = false
            selectChannel(1)
        } else {
            binding.wechat.isVisible = false
            binding.alipay.isVisible = false
        }
    }

    inner class ProductAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipBtnBinding>>() {
        /**
         * Index into items. submitList resets it and item clicks set it. selectedSku returns null
         * when the index is out of range, for example on an empty list.
         */
        var selectedIndex = 0

        var items = mutableListOf<Sku>()

        val selectedSku: Sku?
            get() = items.getOrNull(selectedIndex)

        private fun onItemClick(holder: BaseViewHolderWithBinding<ItemVipBtnBinding>, view: View) {
            // The full refresh redraws both the old and the new selected row. The price then
            // follows the new selection before the pay action runs.
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()

            refreshPrice()

            // A tap on an item's button selects the sku and also starts the pay flow through
            // vipActivity, when that is not null.
            vipActivity?.onPayClick()
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemVipBtnBinding>,
            position: Int
        ) {
            val sku = items[position]
            val item = holder.binding
            item.root.isSelected = selectedIndex == position

            //设置标签文本
            val badge = AppUtils.getSkuBadge(sku)
            // Badge order: the sku's own badge first, then the new user label on the first row
            // only, otherwise hidden.
            if (badge != null) {
                item.badge.isVisible = true
                item.badge.text = badge
            } else if (position == 0) {
                item.badge.setText(R.string.new_user_label)
                item.badge.isVisible = true
            } else {
                item.badge.isVisible = false
            }

            //设置按钮文本
            val buttonText = AppUtils.getSubscribeButtonText(sku)
            // Button text order: the sku's own subscribe text first, then the trial text with
            // trialDays, then prefix, ¥ and price. Type-two skus take their prefix from the
            // prefixes map with the current price, and other skus take detail with the paid price.
            if (!buttonText.isNullOrEmpty()) {
                item.button.text = buttonText
            } else if (sku.isOnTrial) {
                item.button.text = getString(R.string.pay_prefix_trial, sku.trialDays)
            } else {
                val isTypeTwo = AppUtils.isTypeTwo(sku)
                val prefix = if (isTypeTwo) {
                    prefixes[sku.customBusinessType] ?: ""
                } else {
                    sku.detail ?: ""
                }
                item.button.text = SpanUtils()
                    .a(prefix).d(30)
                    .a("¥")
                    .a(
                        if (isTypeTwo) AppUtils.formatCurrentPrice(sku) else AppUtils.formatPaidPrice(
                            sku
                        )
                    )
                    .h()
            }

            // The listener is replaced on every bind and passes the holder, so onItemClick reads
            // the holder's current position at click time.
            holder.binding.button.setOnClickListener { view ->
                onItemClick(holder, view)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemVipBtnBinding> {
            val holder = BaseViewHolderWithBinding<ItemVipBtnBinding>(
                ItemVipBtnBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun submitList(items: List<Sku>) {
            this.items.clear()
            this.items.addAll(items)
            // The first sku flagged as default is selected. If none is flagged, or the list is
            // empty, the index is 0.
            val defaultIndex = items.indexOfFirst { it.isDefaultSelected }
            selectedIndex = if (defaultIndex >= 0) defaultIndex else 0
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the adapter's current selection, which is null before skus load or when the shown
     * list is empty.
     */
    override val selectedSku: Sku?
        get() {
            return adapter.selectedSku
        }

    override fun isAgreed(): Boolean {
        return binding.checkbox.isChecked
    }

    override fun setAgree(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first so the prefixes and the recycler adapter exist before initData's
        // results are bound.
        initData()
    }
}
