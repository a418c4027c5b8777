/*
 * Returns the current pkg from the shared login params each time it is invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class AppIdGetter() : () -> String {
    override fun invoke() = PhoneLoginHelper.params.pkg
}
