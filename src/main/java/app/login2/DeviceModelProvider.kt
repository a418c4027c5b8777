package app.login2

import android.os.Build

class DeviceModelProvider : () -> Any? {
    override fun invoke() = Build.MODEL
}
