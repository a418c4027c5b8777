/*
 * Returns the device model string reported by android.os.Build on each call.
 */
package app.login2

import android.os.Build

class DeviceModelProvider : () -> String {
    override fun invoke() = Build.MODEL
}
