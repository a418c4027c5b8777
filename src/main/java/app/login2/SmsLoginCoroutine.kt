/*
 * Requests a login SMS code for a phone number from the input fragment, then reports the outcome
 * through toasts, the shared callback and navigation. The loading indicator is shown first and
 * hidden at the end of every branch. A missing retrofit instance, a thrown request or a response
 * without a message all fall through to the network-error branch.
 */
package app.login2

import android.os.Bundle
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import androidx.navigation.fragment.findNavController
import app.login.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import login.ui.PhoneLoginLog

suspend fun PlPhoneInputFrag.smsLogin(phoneNumber: String?, extraPhone: String) {
    showLoading()
    var bean: OneKeyLoginResultBean? = null
    val requestBean = OneKeyLoginRequestBean()
    requestBean.phoneNumber = phoneNumber
    PhoneLoginLog.logError("PhoneLoginHelper", "phone-get-verify:" + requestBean.phoneNumber)
    try {
        // The safe calls and the catch leave bean null when the request cannot be made or fails,
        // and that selects the final else branch.
        bean = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.sendLoginSms(
            PhoneLoginHelper.params.pkg,
            PhoneLoginHelper.params.tk,
            "android",
            8,
            requestBean
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {

    }
    // Logs -100 when there is no response code.
    PhoneLoginLog.logError("PhoneLoginHelper", "phone-getVerifyResultCode:" + (bean?.message?.code ?: -100))
    val message = bean?.message
    if (bean != null && message != null) {
        if (message.code == 200) {
            //获取验证码成功
            Toast.makeText(requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT)
                .show()
            // On success, the page-closed callback fires before navigation, and extraPhone is
            // passed to the next destination under the key extra_phone.
            PhoneLoginHelper.mPlCallback?.onSmsCodeSent()
            try {
                findNavController().navigate(
                    R.id.pn_power_to_target_survey,
                    Bundle().apply { putString("extra_phone", extraPhone) }
                )
            } catch (e: Exception) {

            }
        } else {
            // 获取验证码 - 失败
            PhoneLoginHelper.mPlCallback?.onError(
                message.code.toString(), message.messageInfo
                    ?: "", ""
            )
            // Code 401 with messageInfo equal to H4002 gets its own toast; every other failure
            // code shows the generic failure toast.
            if (message.code == 401) {
                if ("H4002" == message.messageInfo) {
                    Toast.makeText(
                        requireContext(),
                        R.string.str_pl_verify_time_space_short_text,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    } else {
        Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        // When there is no usable response, the callback receives it as net_err.
        PhoneLoginHelper.mPlCallback?.onError(
            "-1", "-1",
            "net_err"
        )
    }

    hideLoading()
}
