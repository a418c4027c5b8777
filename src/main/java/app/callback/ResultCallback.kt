package app.callback

import app.event.EventRecord

/**
 * 请求结果回调
 */
interface ResultCallback {

    /**
     * 请求结果回调
     *
     * @param result    请求结果
     * @param success   是否请求成功
     */
    fun onResult(result : EventRecord, success : Boolean)
}
