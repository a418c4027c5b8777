/*
 * Returns the Android release version string from Build.VERSION.RELEASE.
 */
package app.login2

import android.os.Build

class OsVersionProvider : () -> String {
    override fun invoke() = Build.VERSION.RELEASE
}
