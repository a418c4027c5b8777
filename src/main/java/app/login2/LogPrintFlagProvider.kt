package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class LogPrintFlagProvider : () -> Any? {
    override fun invoke() = PhoneLoginHelper.isLogPrint
}
