// Stand-in for HMS AccountAuthService (HMS is served by no registry): silent sign-in fails, no Huawei ID here.
package com.huawei.hms.support.account.service

import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.client.Status

class AccountAuthService {
    fun silentSignIn(): Task<AuthAccount> = Task.failure(ApiException(Status(2002, "sign in required")))

    val signInIntent: Intent get() = Intent("com.huawei.hms.account.signIn")
}
