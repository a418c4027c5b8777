package debug

import android.util.Log

/**
 * 支付 SDK 日志，标签由 PaySdk.init 按 PayConfig.logTag 设置。
 */
object DebugLog {
    var tag = "PaySdk"

    fun log(msg: String) {
        Log.d(tag, msg)
    }
}
