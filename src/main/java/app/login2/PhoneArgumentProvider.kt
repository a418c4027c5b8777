/*
 * Returns the extra_phone argument, or an empty string when there are no arguments or no value.
 */
package app.login2

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class PhoneArgumentProvider(private val frag: PlVerifyInputFrag) : () -> String {
    override fun invoke() = frag.arguments?.getString("extra_phone", "") ?: ""
}
