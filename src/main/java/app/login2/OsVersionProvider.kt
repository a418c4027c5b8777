package app.login2

import android.os.Build

class OsVersionProvider : () -> Any? {
    override fun invoke() = Build.VERSION.RELEASE
}
