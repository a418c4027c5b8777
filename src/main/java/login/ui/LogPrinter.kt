/*
 * Sends HTTP logging messages to PhoneLoginLog. At BODY level, and only with debug logging on,
 * JSON objects or arrays are re-indented by 4 spaces and logged line by line. Other text, or JSON
 * that fails to parse, is logged as it came. Messages at any other level are logged unchanged,
 * whatever the debug flag.
 */
package login.ui

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LogPrinter {
    fun printLog(level: HttpLoggingInterceptor.Level, message: String) {
        when (level) {
            HttpLoggingInterceptor.Level.BODY -> if (PhoneLoginLog.debugEnabled) {
                val prettyMessage = try {
                    when {
                        message.startsWith("{") -> JSONObject(message).toString(4)
                        message.startsWith("[") -> JSONArray(message).toString(4)
                        else -> message
                    }
                } catch (_: JSONException) {
                    message
                }

                // The separator is used as a regex. Trailing empty pieces are dropped, so no blank
                // entries are logged, and each remaining line is logged as its own entry.
                prettyMessage.split(PhoneLoginLog.lineSeparator.toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                    .forEach(PhoneLoginLog::logInfo)
            }

            else -> PhoneLoginLog.logInfo(message)
        }
    }
}
