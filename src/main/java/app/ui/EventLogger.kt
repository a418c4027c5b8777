package app.ui

import com.solbeno.app.novel.common.EventReporter

/**
 * 支付 SDK 的埋点，交给应用的行为事件上报。
 */
object EventLogger {
    fun logEvent(eventId: String, attrs: Map<String, Any>? = null) {
        EventReporter.onBehaviorEvent(eventId, attrs)
    }
}
