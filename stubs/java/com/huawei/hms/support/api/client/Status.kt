// Stand-in for HMS Status (HMS is served by no registry): a code and message, with no resolution.
package com.huawei.hms.support.api.client

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

class Status(val statusCode: Int, val statusMessage: String? = null) {
    val resolution: PendingIntent? = null
    val resolutionIntent: Intent? = null

    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        throw IllegalStateException("no resolution: $statusCode $statusMessage")
    }
}
