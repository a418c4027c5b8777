/*
 * Requests an SMS verification code for a phone number and reports the outcome through toasts and
 * the shared callback. The fragment's loading indicator is shown first and hidden last. The
 * request goes through a Retrofit-created LoginApi, carrying pkg, tk, a platform string and a
 * fixed 8. A missing Retrofit, a thrown exception or a result without a message all count as a
 * network failure. Code 200 starts the fragment's countdown. Any other code is forwarded to
 * onError, and 401 with H4002 gets its own toast.
 */
package app.login2

import app.login.LoginApi
import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import login.ui.PhoneLoginLog

class VerifyRequestSuspend(
    private val frag: PlVerifyInputFrag,
    private val phone: String?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        frag.showLoading()
        val requestBean = OneKeyLoginRequestBean().apply {
            phoneNumber = phone
        }
        PhoneLoginLog.logDebug("PhoneLoginHelper", "get-verify:${requestBean.phoneNumber}")

        // Any failure other than cancellation while building or sending the request counts as no result
        val result: OneKeyLoginResultBean? = try {
            // A null mRetrofit makes loginApi null, so the whole expression yields null and the
            // failure branch below is taken.
            val loginApi = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
            loginApi?.sendLoginSms(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                requestBean
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates; the code after this call, including
            // hideLoading, does not run in that case.
            throw e
        } catch (e: Exception) {
            null
        }
        // When there is no result or no message, -100 is logged.
        PhoneLoginLog.logDebug(
            "PhoneLoginHelper",
            "getVerifyResultCode:${result?.message?.code ?: -100}"
        )

        val message = result?.message
        // Both missing cases are reported as net_err, so a thrown exception and an empty response
        // look the same to the callback.
        if (result == null || message == null) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                .show()
            PhoneLoginHelper.mPlCallback?.onError("-1", "-1", "net_err")
        } else if (message.code == 200) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT)
                .show()
            PhoneLoginHelper.mPlCallback?.onSmsCodeSent()
            frag.startVerifyCountDown()
        } else {
            // Every non-200 code reaches onError before the toast is chosen; for example, code 500
            // gives onError("500", messageInfo or "", "").
            PhoneLoginHelper.mPlCallback?.onError(
                message.code.toString(), result.message?.messageInfo ?: "", ""
            )
            if (message.code == 401 && result.message?.messageInfo == "H4002") {
                // 距离上次生成短信后未达到指定时间间隔
                Toast.makeText(
                    frag.requireContext(),
                    R.string.str_pl_verify_time_space_short_text,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // 其他情况全部算作获取失败
                Toast.makeText(
                    frag.requireContext(),
                    R.string.str_pl_verify_fail,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        frag.hideLoading()
    }
}
