// Stand-in for HMS Iap (HMS is served by no registry).
package com.huawei.hms.iap

import android.content.Context

object Iap {
    @JvmStatic
    fun getIapClient(context: Context): IapClient = IapClient()
}
