/*
 * Sends a one-key login request through the given API, with the package and token from the shared
 * helper params, the platform name and type value 7.
 */
package app.login2

import app.login.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

internal class OneKeyLoginCall(
    private val service: LoginApi,
    private val request: OneKeyLoginRequestBean
) {
    suspend operator fun invoke(): OneKeyLoginResultBean? {
        return service.login(
            PhoneLoginHelper.params.pkg,
            PhoneLoginHelper.params.tk,
            "android",
            7,
            request
        )
    }
}
