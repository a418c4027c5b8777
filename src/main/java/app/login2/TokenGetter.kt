package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class TokenGetter() : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.token()
}
