// Stand-in for the Honor account kit's sign-in options and their builder (served by no registry).
package com.hihonor.cloudservice.support.account.request

import com.hihonor.cloudservice.support.api.entity.auth.Scope

class SignInOptions(val scopes: List<Scope> = emptyList(), val clientId: String = "") {
    companion object {
        @JvmField
        val DEFAULT_AUTH_REQUEST_PARAM = SignInOptions()
    }
}

class SignInOptionsBuilder(private val options: SignInOptions) {
    private val scopes = options.scopes.toMutableList()
    private var clientId = options.clientId

    fun setScopes(scope: Scope) = apply { scopes.add(scope) }
    fun setClientId(id: String) = apply { clientId = id }
    fun createParams() = SignInOptions(scopes, clientId)
}
