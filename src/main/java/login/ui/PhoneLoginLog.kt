/*
 * Sends Android log calls through one debug flag that is computed lazily on first use, and drops
 * every message while that flag is false.
 */
package login.ui

import android.util.Log
import app.login2.LogPrintFlagProvider

object PhoneLoginLog {
    val lineSeparator: String = System.getProperty("line.separator")
    internal val debugEnabled by lazy(LogPrintFlagProvider())

    fun logInfo(message: String) {
        if (debugEnabled) {
            Log.i("PhoneLoginHelper", message)
        }
    }

    fun logDebug(tag: String, message: String) {
        if (debugEnabled) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        if (debugEnabled) {
            // Error lines are prefixed with the calling thread's description.
            Log.e(tag, Thread.currentThread().toString() + " - " + message)
        }
    }
}
