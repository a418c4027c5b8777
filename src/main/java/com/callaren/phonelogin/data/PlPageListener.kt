package com.callaren.phonelogin.data

/**
 * 关闭登录页面的通知.
 */
interface PlPageListener {
    fun onListener()
}
