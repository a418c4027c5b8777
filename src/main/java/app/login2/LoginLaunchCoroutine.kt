/*
 * Runs the holder's stored call on the given coroutine context, then passes a non-null result to
 * the holder's success handler on the caller's context; a null result skips the handler.
 */
package app.login2

import kotlinx.coroutines.withContext
import login.ui.LoginCallbackHolder
import kotlin.coroutines.CoroutineContext

internal class LoginLaunchCoroutine(private val context: CoroutineContext, private val holder: LoginCallbackHolder) {
    suspend operator fun invoke() {
        val response = withContext(context) {
            CallbackInvoker(holder).invoke()
        }
        response?.let { result ->
            holder.successHandler?.invoke(result)
        }
    }
}
