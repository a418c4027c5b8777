/*
 * Fills the subscription-info screen from the first channel whose query reports a pay channel, or
 * from an empty SubscribeInfo if none answers. It stores that channel in selectedChannel, which
 * CancelSubscriptionCoroutine later uses, then fills the date, amount and channel views. It
 * enables the cancel button from the renewal status.
 */
package com.tools.pay

import android.widget.TextView
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale
import app.model.SubscribeInfo

object NextPayInfoCoroutine {
    suspend fun load(activity: SubInfoActivity) {
        var result: SubscribeInfo? = null
        // Query the channels in turn until one reports a pay channel
        for (channel in activity.channels.value) {
            // Once a result has a pay channel, later channels are skipped; if none has one, the
            // last channel's result is kept.
            if (result == null || result.payChannel == null) {
                result = PaySdk.query(channel)
            }
        }
        if (result == null) {
            result = SubscribeInfo()
        }
        activity.selectedChannel = result.payChannel ?: -1
        val nextTime = activity.findViewById<TextView>(R.id.next_pay_date)
        nextTime.text = if (result.nextTime != null && result.nextTime!! > 0) {
            runCatching {
                // A numeric value is formatted as milliseconds since the epoch; if formatting
                // fails, the date view is left empty.
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(result.nextTime)
            }.getOrDefault("")
        } else activity.getString(R.string.pay_sdk_no_sub_info)

        val amount = activity.findViewById<TextView>(R.id.next_pay_amount)
        val hasCardInfo = result.amount != null && result.amount!! > 0
        amount.text = if (!hasCardInfo) activity.getString(R.string.pay_sdk_no_sub_info)
        else "${result.amount!! / 100f}元"

        val channel = activity.findViewById<TextView>(R.id.pay_channel)
        channel.text = if (result.payChannel != null) {
            PaySdk.getPayChannelName(result.payChannel!!)
        } else activity.getString(R.string.pay_sdk_no_sub_info)

        val cancelSub = activity.findViewById<TextView>(R.id.cancel_sub)
        // Only a renewal status of exactly 1 enables cancelling; null or any other value disables
        // it.
        cancelSub.isEnabled = result.renewalStatus == 1
    }
}
