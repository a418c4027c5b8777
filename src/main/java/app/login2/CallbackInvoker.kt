/*
 * Runs the holder's stored suspend call, yielding null when no call is set.
 */
package app.login2

import com.callaren.phonelogin.data.OneKeyLoginResultBean
import login.ui.LoginCallbackHolder

internal class CallbackInvoker(
    private val holder: LoginCallbackHolder
) {
    suspend fun invoke(): OneKeyLoginResultBean? = holder.call?.invoke()
}
