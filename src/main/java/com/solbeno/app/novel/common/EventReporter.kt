/*
 * Logs each analytics event and then forwards it to FunReportSdk, with one entry point for events
 * sent on every trigger and one for events sent once.
 */
package com.solbeno.app.novel.common

import com.`fun`.report.sdk.FunReportSdk
import com.solbeno.app.novel.utils.LogUtils

object EventReporter {

    /**
     * 行为事件（每次触发时都上报给埋点）
     */
    fun onBehaviorEvent(eventKey: String, params: Map<String, Any?>? = null) {
        // An empty key is dropped silently, so nothing is logged or reported for it.
        if (eventKey.isEmpty()) {
            return
        }

        LogUtils.h("Reporter onBehaviorEvent ", eventKey, params)
        FunReportSdk.b().g(eventKey, params)
    }

    /**
     * 单次事件（同一个事件id在同一次打开中只上报一次）
     */
    fun onEventOnce(eventKey: String, params: Map<String, Any?>? = null) {
        if (eventKey.isEmpty()) {
            return
        }

        LogUtils.h("Reporter onEventOnce ", eventKey, params)
        FunReportSdk.b().i(eventKey, params)
    }
}
