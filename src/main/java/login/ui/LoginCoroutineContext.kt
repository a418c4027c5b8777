package login.ui

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 一键登录请求出错时交给 failureHandler.
 */
internal class LoginCoroutineContext(
    key: CoroutineContext.Key<*>,
    private val holder: LoginCallbackHolder
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        holder.failureHandler?.invoke(exception)
    }
}
