package com.tools.pay

import android.app.Activity
import android.view.View
import com.tools.pay.platform.Huawei
import com.tools.pay.ui.SubInfoActivity
import app.ui.MessageDialogBuilder

object CancelSubscriptionCoroutine {
    suspend fun cancel(activity: SubInfoActivity) {
        PaySdk.showLoading(activity)
        val result = PaySdk.unsubscribe(activity.selectedChannel)
        PaySdk.dismissLoading(activity)
        if (result?.apiMessage?.isSuccess() == true && result.result == true) {
            val builder = MessageDialogBuilder(activity)
            val dialog = builder.withMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                .withButton(activity.getString(R.string.ok), null)
            dialog.setOnDismissListener {
                SubInfoActivity.loadSubInfo(activity)
            }
            dialog.show()
        } else if (result?.apiMessage?.messageInfo == "H4041") {
            val builder = MessageDialogBuilder(activity)
            val dialog = builder.withMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                .withButton(activity.getString(R.string.ok), null)
            dialog.setOnDismissListener {
                SubInfoActivity.loadSubInfo(activity)
            }
            dialog.show()
        } else {
            val builder = MessageDialogBuilder(activity)
            builder.run {
                when(activity.selectedChannel) {
                    1 -> {
                        withMessage(activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail))
                            .withButton(activity.getString(R.string.pay_sdk_open_alipay), View.OnClickListener {
                                PaySdk.openAlipay()
                            })
                    }
                    5 ->  {
                        withMessage(activity.getString(R.string.pay_sdk_cancel_huawei_sub_fail))
                            .withButton(activity.getString(R.string.pay_sdk_open_huawei), View.OnClickListener {
                                // Open Huawei's subscription page through reflection
                                kotlin.runCatching {
                                    val huawei = Huawei::class.java.getField("INSTANCE").get(null)
                                    Huawei::class.java.getDeclaredMethod("openSubscriptionPage", Activity::class.java, String::class.java)
                                        .invoke(huawei, activity, null)
                                }.onFailure {
                                    it.printStackTrace()
                                }
                            })
                    }
                    else -> {
                        withMessage(activity.getString(R.string.pay_sdk_cancel_sub_fail_toast))
                        .withButton(activity.getString(R.string.ok), null)
                    }
                }
            }.show()
        }
    }
}
