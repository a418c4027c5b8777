/*
 * Returns the result of appKey() on the shared login params each time it is invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class AppKeyGetter() : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.appKey()
}
