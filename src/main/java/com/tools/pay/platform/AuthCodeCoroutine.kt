/*
 * Finishes a Huawei account sign-in by passing the account's authorization code to PayAuth.login
 * along with HuaweiPay's stored login callback. It then clears that callback, so this call site
 * cannot fire it twice.
 */
package com.tools.pay.platform

import com.huawei.hms.support.account.result.AuthAccount
import com.tools.pay.PayAuth
import kotlinx.coroutines.CoroutineScope

/**
 * 授权登录
 */
class AuthCodeCoroutine(
    private val authAccount: AuthAccount,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val authorizationCode = authAccount.authorizationCode
        PayAuth.login(5, authorizationCode, null, HuaweiPay.loginCallback)
        HuaweiPay.loginCallback = null
    }
}
