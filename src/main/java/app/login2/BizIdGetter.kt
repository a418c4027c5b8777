/*
 * Returns the result of bizId() on the shared login params each time it is invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class BizIdGetter() : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.bizId()
}
