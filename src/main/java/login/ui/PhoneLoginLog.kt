package login.ui

import android.util.Log
import app.login2.LogPrintFlagProvider

object PhoneLoginLog {
    val lineSeparator: String? = System.getProperty("line.separator")
    private val debugEnabled by lazy(LogPrintFlagProvider.INSTANCE)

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

    fun logError(tag: String, message: String) {
        if (debugEnabled) {
            Log.e(tag, Thread.currentThread().toString() + " - " + message)
        }
    }
}
