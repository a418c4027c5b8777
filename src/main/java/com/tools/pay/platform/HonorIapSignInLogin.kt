/*
 * Passes an Honor sign-in's authorization code to PayAuth.login with type 9 and HonorIap's pending
 * login listener, then clears that listener so later sign-ins don't reuse it.
 */
package com.tools.pay.platform

import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.tools.pay.PayAuth
import kotlinx.coroutines.CoroutineScope

internal class HonorIapSignInLogin(
    private val authAccount: SignInAccountInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PayAuth.login(
            type = 9,
            code = authAccount.authorizationCode,
            body = null,
            listener = HonorIap.loginListener
        )
        HonorIap.loginListener = null
    }
}
