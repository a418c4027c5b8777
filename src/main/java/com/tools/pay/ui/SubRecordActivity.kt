/*
 * Lists the user's subscription records and offers a refund on the newest eligible one. The
 * activity owns the records list, and RecordAdapter reads it directly for both the item count and
 * binding, so the list must be filled before the adapter is notified. onCreate sets up the status
 * bar, the back button and a vertical RecyclerView, then launches SubRecordLoadCoroutine.
 * requestRefund reloads the records the same way once the user dismisses its result dialog.
 */
package com.tools.pay.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.SubscribeRecord
import app.novel.dialog.MessageDialog
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.SubRecordLoadCoroutine
import kotlinx.coroutines.launch

class SubRecordActivity : AppCompatActivity() {
    companion object

    /**
     * Shared backing list for RecordAdapter; adapter positions index straight into it.
     */
    val records = ArrayList<SubscribeRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener{
            onBackPressed()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // LinearLayoutManager with default settings stacks the records vertically.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The load is tied to lifecycleScope, so it is cancelled if the screen is destroyed before
        // it finishes.
        lifecycleScope.launch {
            SubRecordLoadCoroutine.load(this@SubRecordActivity)
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>(){
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecordViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = layoutInflater.inflate(R.layout.pay_sdk_sub_item, parent, false)
            return RecordViewHolder(view)
        }

        override fun onBindViewHolder(
            viewHolder: RecordViewHolder,
            i: Int
        ) {
            val record = records[i]
            viewHolder.title.text = record.title
            viewHolder.startTime.text = record.vipStartTimeStr
            viewHolder.endTime.text = record.vipEndTimeStr
            viewHolder.name.text = record.appName
            viewHolder.payChannel.text = record.channelStr
            viewHolder.payTime.text = record.payTimeStr
            viewHolder.order.text = record.transactionId
            // Only position 0 can show the refund row, and only for channels 0, 1 or 5; e.g. a
            // channel-5 record at position 0 shows it, but the same record at position 1 does not.
            val showRefund = i == 0 && (record.channel == 1 || record.channel == 0 || record.channel == 5)
            viewHolder.refundGroup.visibility = if (showRefund) View.VISIBLE else View.GONE
            // Status 0 means refund in progress, 1 refund succeeded, 2 refund failed and 3 offers
            // to apply for a refund; any other value shows that the membership has expired.
            viewHolder.refund.setText(when (record.refundOrderStatus) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            })
            // Clickable only when vipExpireStatus is 1 and the status is 3, the apply-for-refund
            // state; other states stay visible as plain labels.
            viewHolder.refund.isEnabled = record.vipExpireStatus == 1 && record.refundOrderStatus == 3
            // The listener is reset on every bind, so a recycled holder always refunds the record
            // now at its position.
            viewHolder.refund.setOnClickListener{
                requestRefund(this@SubRecordActivity, record, it)
            }
        }

        override fun getItemCount(): Int {
            return records.size
        }


    }

    /**
     * A uiBridge handleRefund hook that returns true takes over the refund completely; otherwise
     * the default confirm, request and result dialogs run.
     */
    private fun requestRefund(activity: SubRecordActivity, record : SubscribeRecord, v: View?) {
        val bridge = PaySdk.payConfig.uiBridge
        if (bridge?.handleRefund?.invoke(activity, record) == true) {
            return
        }
        MessageDialog(activity).setHtmlContent(activity.getString(R.string.pay_sdk_refund_prompt)).showRightButton(activity.getString(R.string.ok)){ _ ->
            PaySdk.showLoading(activity)
            activity.lifecycleScope.launch {
                // A missing payOrderId is sent as an empty string rather than skipping the
                // request.
                val response = PaySdk.refundAndFeedback(record.payOrderId ?:"",record.channel)
                // The loading indicator is dismissed before the response is inspected, so it also
                // closes when the response is null.
                PaySdk.dismissLoading(activity)
                var info : String
                if (response?.message?.isSuccess == true) {
                    info = activity.getString(R.string.pay_sdk_refund_success)
                } else {
                    // The failure text appends the server's messageInfo when present, and falls
                    // back to the bare failure string when the response is null.
                    info = activity.getString(R.string.pay_sdk_refund_fail) + (response?.message?.messageInfo ?: "")
                }
                MessageDialog(activity).setHtmlContent(info).showSingleButton(activity.getString(R.string.ok)){
                    // 重新拉取会员订阅记录
                    activity.lifecycleScope.launch {
                        // Reloading after the user acknowledges the result lets the row show the
                        // updated refund status.
                        SubRecordLoadCoroutine.load(activity)
                    }
                }.show()
            }
        }.show()
    }

    /**
     * Looks up each item's views once per holder, so binding does not repeat findViewById calls.
     */
    inner class RecordViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.sub_title)
        val startTime = itemView.findViewById<TextView>(R.id.start_time)
        val endTime = itemView.findViewById<TextView>(R.id.end_time)
        val name = itemView.findViewById<TextView>(R.id.name)
        val payChannel = itemView.findViewById<TextView>(R.id.pay_channel)
        val payTime = itemView.findViewById<TextView>(R.id.pay_time)
        val order = itemView.findViewById<TextView>(R.id.order)
        val refund = itemView.findViewById<TextView>(R.id.refund)
        /**
         * The Group toggles the visibility of every view in refund_group together.
         */
        val refundGroup = itemView.findViewById<Group>(R.id.refund_group)
    }
}
