/*
 * Returns the current tk from the shared login params each time it is invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class TokenGetter() : () -> String {
    override fun invoke() = PhoneLoginHelper.params.tk
}
