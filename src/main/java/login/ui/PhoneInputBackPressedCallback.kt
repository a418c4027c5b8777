package login.ui

import androidx.activity.OnBackPressedCallback
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * 手机号页返回键: 与关闭按钮相同.
 */
class PhoneInputBackPressedCallback(private val frag: PlPhoneInputFrag) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        PhoneLoginHelper.mPlCallback?.onUserClose("sms_login")
        frag.requireActivity().finish()
    }
}
