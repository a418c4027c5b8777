/*
 * Reads the SIM operator code from the telephony service and returns "0" if that read throws any
 * Exception.
 */
package app.login2

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import login.ui.ConfigHolder

class SimOperatorProvider : () -> String {

    override fun invoke(): String {
        // Reads ConfigHolder.lazyHolder.value and discards its class; evaluating that value is the
        // only effect of this line.
        ConfigHolder.lazyHolder.value::class.java
        val telMgr = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator: String = try {
            telMgr.simOperator
        } catch (e: Exception) {
            "0"
        }
        return simOperator
    }
}
