/*
 * Flow catch handler that keeps the cause and logs its message, or fallback text, under the verify
 * tag.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector
import login.ui.PhoneLoginLog

class VerifyErrorLogger() {
    private lateinit var error: Throwable

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        error = cause
        error.also {
            PhoneLoginLog.logDebug("verify", it.message ?: "Unkown Error")
        }
    }
}
