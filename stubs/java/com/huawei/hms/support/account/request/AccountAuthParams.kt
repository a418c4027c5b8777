// Stand-in for HMS AccountAuthParams and its helper (HMS is served by no registry).
package com.huawei.hms.support.account.request

class AccountAuthParams {
    companion object {
        @JvmField
        val DEFAULT_AUTH_REQUEST_PARAM = AccountAuthParams()
    }
}

class AccountAuthParamsHelper(private val params: AccountAuthParams) {
    fun setAuthorizationCode() = this
    fun setMobileNumber() = this
    fun createParams() = params
}
