package app.login2

import login.ui.LoginCallbackHolder

internal class CallbackInvoker(
    private val holder: LoginCallbackHolder
) {
    suspend fun invoke(): Any? = holder.loginAction?.invoke()
}
