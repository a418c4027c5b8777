/*
 * Re-enables the resend view and sets its label from the fragment's retry-end text resource,
 * falling back to the default phone-code string.
 */
package app.login2

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class ResendButtonEnabler(
    private val resendView: AppCompatTextView,
    private val inputFrag: PlVerifyInputFrag
) : () -> Unit {
    override fun invoke() {
        resendView.isEnabled = true
        resendView.text = inputFrag.retryEndTextRes?.let { inputFrag.getString(it) }
            ?: inputFrag.getString(R.string.str_pl_et_phone_code_text)
    }
}
