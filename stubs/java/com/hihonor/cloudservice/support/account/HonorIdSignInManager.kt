// Stand-in for the Honor account kit's sign-in manager and service (served by no registry): no Honor ID is
// signed in on this host.
package com.hihonor.cloudservice.support.account

import android.app.Activity
import android.content.Intent
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.tasks.Task

object HonorIdSignInManager {
    @JvmStatic
    fun getService(activity: Activity, options: SignInOptions) = HonorIdSignInService()

    @JvmStatic
    fun parseAuthResultFromIntent(resultCode: Int, data: Intent?): Task<SignInAccountInfo> = Task.failure(ApiException(2001))
}

class HonorIdSignInService {
    // 31: no account signed in, which HonorIap answers with the interactive sign-in page
    fun silentSignIn(): Task<SignInAccountInfo> = Task.failure(ApiException(31))

    val signInIntent: Intent get() = Intent("com.hihonor.id.signIn")
}
