/*
 * Returns the device brand string reported by android.os.Build on each call.
 */
package app.login2

import android.os.Build

class DeviceBrandProvider : () -> String {
    override fun invoke() = Build.BRAND
}
