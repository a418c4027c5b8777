// Stand-in for HMS JOS app update (HMS is served by no registry): no update is ever found.
package com.huawei.hms.jos

import android.content.Context
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

object JosApps {
    @JvmStatic
    fun getAppUpdateClient(context: Context) = AppUpdateClient()

    class AppUpdateClient {
        fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {}
        fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean) {}
    }
}
