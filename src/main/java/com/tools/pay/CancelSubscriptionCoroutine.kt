/*
 * Cancels the subscription on the activity's selected channel and reports the outcome in a message
 * dialog. A loading indicator is shown around the suspending unsubscribe call, then one of three
 * branches builds the dialog: success, one specific message code, or failure. The first two reload
 * the subscription info when their dialog is dismissed, so the screen shows the new state. The
 * failure branch instead offers a channel-dependent button.
 */
package com.tools.pay

import android.app.Activity
import android.view.View
import com.tools.pay.ui.SubInfoActivity
import app.novel.dialog.MessageDialog

object CancelSubscriptionCoroutine {
    suspend fun cancel(activity: SubInfoActivity) {
        PaySdk.showLoading(activity)
        // A null result or a null message fails both tests below and falls through to the failure
        // branch.
        val result = PaySdk.unsubscribe(activity.selectedChannel)
        PaySdk.dismissLoading(activity)
        // Both flags must be true; a successful message with a false or null result is treated as
        // a failure.
        if (result?.message?.isSuccess == true && result.result == true) {
            val builder = MessageDialog(activity)
            val dialog = builder.setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                .showRightButton(activity.getString(R.string.ok), null)
            dialog.setOnDismissListener {
                SubInfoActivity.loadSubInfo(activity)
            }
            dialog.show()
        } else if (result?.message?.messageInfo == "H4041") {
            val builder = MessageDialog(activity)
            val dialog = builder.setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                .showRightButton(activity.getString(R.string.ok), null)
            dialog.setOnDismissListener {
                SubInfoActivity.loadSubInfo(activity)
            }
            dialog.show()
        } else {
            val builder = MessageDialog(activity)
            builder.run {
                // The channel decides the text and button: 1 gets the Alipay text and a button
                // that opens Alipay, 5 gets the Huawei text and button, and anything else,
                // including the -1 that NextPayInfoCoroutine stores when no channel was found,
                // gets a plain OK.
                when(activity.selectedChannel) {
                    1 -> {
                        setHtmlContent(activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail))
                            .showRightButton(activity.getString(R.string.pay_sdk_open_alipay), View.OnClickListener {
                                PaySdk.openAlipay()
                            })
                    }
                    5 ->  {
                        setHtmlContent(activity.getString(R.string.pay_sdk_cancel_huawei_sub_fail))
                            .showRightButton(activity.getString(R.string.pay_sdk_open_huawei), View.OnClickListener {
                                // Open Huawei's subscription page through reflection
                                kotlin.runCatching {
                                    // The class is looked up by name at runtime, so if it cannot
                                    // be loaded the exception is caught and printed and the click
                                    // does nothing more.
                                    val huaweiClass = Class.forName("com.tools.pay.platform.Huawei")
                                    // INSTANCE is the static field holding a Kotlin object's
                                    // single instance, so the static get takes null as its
                                    // receiver.
                                    val huawei = huaweiClass.getField("INSTANCE").get(null)
                                    huaweiClass.getDeclaredMethod("openSubscriptionPage", Activity::class.java, String::class.java)
                                        .invoke(huawei, activity, null)
                                }.onFailure {
                                    it.printStackTrace()
                                }
                            })
                    }
                    else -> {
                        setHtmlContent(activity.getString(R.string.pay_sdk_cancel_sub_fail_toast))
                        .showRightButton(activity.getString(R.string.ok), null)
                    }
                }
            }.show()
        }
    }
}
