/*
 * Returns the shared PhoneLoginHelper.isLogPrint flag, read again on every call.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class LogPrintFlagProvider : () -> Boolean {
    override fun invoke() = PhoneLoginHelper.isLogPrint
}
