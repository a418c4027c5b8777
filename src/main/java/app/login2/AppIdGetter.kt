package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class AppIdGetter() : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.appId()
}
