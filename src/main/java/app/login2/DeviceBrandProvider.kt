package app.login2

import android.os.Build

class DeviceBrandProvider : () -> Any? {
    override fun invoke() = Build.BRAND
}
