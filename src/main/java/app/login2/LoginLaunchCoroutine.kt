package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import login.ui.LoginCallbackHolder
import kotlin.coroutines.CoroutineContext

class LoginLaunchCoroutine(private val context: CoroutineContext, private val holder: LoginCallbackHolder) {
    suspend operator fun CoroutineScope.invoke() {
        val response = withContext(context) {
            CallbackInvoker(holder).invoke()
        }
        response?.let { result ->
            holder.resultHandler?.invoke(result)
        }
    }
}
