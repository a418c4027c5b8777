// Stand-in for the HMS account kit (HMS is served by no registry): no Huawei ID is signed in on this host.
package com.huawei.hms.support.account

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status

object AccountAuthManager {
    @JvmStatic
    fun getService(activity: Activity, params: AccountAuthParams): AccountAuthService = AccountAuthService()

    @JvmStatic
    fun parseAuthResultFromIntent(data: Intent?): Task<AuthAccount> = Task.failure(ApiException(Status(2001, "not signed in")))
}
