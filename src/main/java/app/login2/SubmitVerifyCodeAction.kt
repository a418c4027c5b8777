/*
 * Submits a phone number and verification code as a login request with type value 8, then reports
 * success or failure to the global callback. The fragment's loading indicator is shown first and
 * hidden on each branch before it returns normally.
 */
package app.login2

import app.login.LoginApi
import app.onekey.ui.OneKeyLoginUiHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import login.ui.PhoneLoginLog
import kotlin.coroutines.cancellation.CancellationException

internal class SubmitVerifyCodeAction(
    private val inputFrag: PlVerifyInputFrag,
    private val phone: String,
    private val code: String
) {
    suspend operator fun invoke() {
        inputFrag.showLoading()
        val request = OneKeyLoginRequestBean().apply {
            this.phoneNumber = phone
            this.verifyCode = code
        }
        // Only the phone number is logged; the code is masked.
        PhoneLoginLog.logError("PhoneLoginHelper", "submitVerify:${request.phoneNumber} -- ***")
        // A missing Retrofit instance or a thrown exception yields null, which ends in the net_err
        // branch.
        val result = try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.login(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                request
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // treated as a failed request.
            if (e is CancellationException) throw e
            null
        }
        // Logs -100 when no code came back.
        PhoneLoginLog.logError("PhoneLoginHelper", "checkVerifyCode:${result?.message?.code ?: -100}")
        if (result?.message != null && result.message.code == 200) {
            PhoneLoginHelper.mPlCallback?.onSuccess("sms_login")
            // Errors from closing the page or finishing the activity are swallowed so hideLoading
            // still runs.
            try {
                OneKeyLoginUiHelper.authHelper?.quitLoginPage()
                inputFrag.requireActivity().finish()
            } catch (e: Exception) {
            }
            inputFrag.hideLoading()
        } else {
            // A returned non-200 code is reported with its message info; the return skips the
            // net_err report below.
            result?.message?.code?.let { code ->
                PhoneLoginHelper.mPlCallback?.onFailure(
                    "sms_login",
                    code.toString(),
                    result.message?.messageInfo.toString(),
                    ""
                )
                inputFrag.hideLoading()
                return
            }
            PhoneLoginHelper.mPlCallback?.onFailure("sms_login", "-1", "-1", "net_err")
            inputFrag.hideLoading()
        }
    }
}
