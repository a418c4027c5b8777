package app.callback

import app.event.EventRecord

/**
 * UAID获取结果回调接口
 */
interface UaidCallback {
    /**
     * UAID获取结果返回
     * @param uaidResult UAID获取结果
     */
    fun onUaidResult(uaidResult: EventRecord)
}
