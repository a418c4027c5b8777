// Stand-in for the Honor IAP SDK's IapUtil (served by no registry): a purchase result is read from the
// intent's "purchaseProductInfo" extra (only test code sets it); none means cancelled.
package com.hihonor.iap.sdk.utils

import android.content.Intent
import com.hihonor.iap.sdk.bean.PurchaseResultInfo

object IapUtil {
    @JvmStatic
    fun parsePurchaseResultInfoFromIntent(intent: Intent?): PurchaseResultInfo? =
        intent?.getStringExtra("purchaseProductInfo")?.let { PurchaseResultInfo(it) }
}
