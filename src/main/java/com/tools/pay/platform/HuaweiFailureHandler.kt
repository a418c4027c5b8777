/*
 * Wraps a Boolean result callback and passes every result on first. A failure is then printed.
 * ClassNotFoundException stops there, status 60050 shows the not-logged-in toast, and any other
 * failure calls initHuawei again with the same sdk and activity.
 */
package com.tools.pay.platform

import android.app.Activity
import com.huawei.hms.iap.IapApiException
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
import com.solbeno.app.novel.common.showToastResource
import kotlin.Result

class HuaweiFailureHandler(
    private val callback: (Result<Boolean>) -> Unit,
    private val sdk: PaySdk,
    private val activity: Activity
) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        callback.invoke(result)
        if (!result.isSuccess) {
            val e = result.exceptionOrNull()
            e?.printStackTrace()
            if (e is ClassNotFoundException) {
                return
            }
            if (e is IapApiException && e.status?.statusCode == 60050) {
                // not logged in.
                showToastResource(R.string.pay_sdk_huawei_not_login)
            } else {
                sdk.initHuawei(activity)
            }
        }
    }
}
