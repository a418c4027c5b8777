/*
 * Returns the current screen width in pixels from the application's display metrics.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

class DefaultInfoProvider : () -> Int {
    override fun invoke() = PhoneLoginHelper.application.resources.displayMetrics.widthPixels
}
