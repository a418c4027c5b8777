/*
 * Receives the result of the update check that Huawei.checkUpdate starts. When the intent carries
 * ApkUpgradeInfo under the update-info extra, it shows the update dialog on the same activity. The
 * store and market error callbacks do nothing.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

class UpdateCheckCallback(
    private val activity: Activity
) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent?) {
        if (intent == null) return
        // The dialog needs a live activity, so a finishing or destroyed one ends the callback.
        if (activity.isFinishing || activity.isDestroyed) return

        try {
            val info = intent.getSerializableExtra("updatesdk_update_info") as? ApkUpgradeInfo
            // 有新版本，展示更新弹窗
            info?.let {
                val appUpdateClient = JosApps.getAppUpdateClient(activity)
                appUpdateClient.showUpdateDialog(activity, it, false)
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onMarketInstallInfo(intent: Intent?) {

    }

    override fun onMarketStoreError(responseCode: Int) {

    }

    override fun onUpdateStoreError(responseCode: Int) {

    }
}
