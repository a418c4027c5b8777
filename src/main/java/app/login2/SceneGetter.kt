/*
 * Returns the result of scene() on the shared login params each time it is invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class SceneGetter() : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.scene()
}
