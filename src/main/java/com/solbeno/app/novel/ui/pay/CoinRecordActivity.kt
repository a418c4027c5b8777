/*
 * Shows the user's coin transaction history as a paged list with pull-to-refresh and load-more.
 * Both gestures and the first load go through loadData, which fetches the page held in the shared
 * page field inside lifecycleScope. Page 1 replaces the adapter's items and shows or hides the
 * empty state, and any later page appends. The nested RecordAdapter turns each record's type into
 * a label, a signed amount and a refund marker.
 */
package com.solbeno.app.novel.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.isAdapterEmpty
import com.solbeno.app.novel.entity.CoinRecord
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.utils.TimeFormatUtils
import app.novel.binding.CoinRecordBinding
import app.novel.binding.CoinRecordItemBinding
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CoinRecordActivity : BaseActivity() {

    private val binding by lazy {
        CoinRecordBinding.inflate(layoutInflater)
    }
    private val adapter = RecordAdapter()
    /**
     * A 1-based page index: 1 means the next result replaces the list, and any higher value
     * appends to it.
     */
    private var page = 1
    /**
     * Threshold for the end of the data: a page returning fewer items, for example 12 < 30, is
     * reported to the refresh layout as having no more data.
     */
    private var pageSize = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before loading so that loadData takes its replace branch instead of
                // appending.
                page = 1
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadData()
            }
        })
        // Initial load runs with page still at 1, so it fills the list and sets the empty state.
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            // A null result becomes an empty list: on page 1 this shows the empty state, and on
            // later pages it appends nothing and ends load-more, since 0 < pageSize.
            val list = Api.fetchCoinRecords(page, 30) ?: emptyList()
            if (page == 1) {
                adapter.setItems(list)
                binding.refresh.finishRefresh(0, true, list.size < pageSize)
                // Checked after setItems, so it reflects the newly loaded first page.
                if (adapter.isAdapterEmpty()) {
                    binding.status.showEmpty(R.string.empty_coin_record)
                } else {
                    binding.status.hide()
                }
            } else {
                adapter.addItems(list)
                binding.refresh.finishLoadMore(0, true, list.size < pageSize)
            }
            // With an empty list, only pull-to-refresh stays available.
            binding.refresh.setEnableLoadMore(!adapter.isAdapterEmpty())
        }
    }

    /**
     * Binds CoinRecord items from the inherited items list into inflated CoinRecordItemBinding
     * holders.
     */
    class RecordAdapter : SelectableListAdapter<CoinRecordItemBinding, CoinRecord>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolderWithBinding<CoinRecordItemBinding> {
            val binding = CoinRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<CoinRecordItemBinding>, position: Int) {
            val item = items[position]
            with(holder.binding) {
                val coinNum = item.coinNum
                // Type 0 is a recharge shown with "+", while types 1 and 2 deduct and are shown
                // with "-".
                when (item.type) {
                    0 -> {
                        name.text = AppUtils.getStringResource(R.string.recharge_coin)
                        value.text = "+" + coinNum
                        refund.isGone = true
                    }

                    1 -> {
                        name.text = AppUtils.getStringResource(R.string.coin_refund)
                        value.text = "-" + coinNum
                        // Only refunds show the refund view, and the other branches hide it
                        // explicitly because holders are reused between rows.
                        refund.isVisible = true
                    }

                    2 -> {
                        // The unlock label is filled with the record's book name and chapter name.
                        name.text =
                            AppHolder.instance.getString(R.string.unlock_book_chapter, item.bookName, item.chapterName)
                        value.text = "-" + coinNum
                        refund.isGone = true
                    }
                }
                // The timestamp is formatted for every row, whatever its type.
                time.text = TimeFormatUtils.getDateTimeFormat().format(item.createTime)
            }
        }
    }
}
