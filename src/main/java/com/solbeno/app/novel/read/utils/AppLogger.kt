package com.solbeno.app.novel.read.utils

import android.util.Log

/**
 * 阅读模块日志
 */
object AppLogger {

    private const val TAG = "ReadBook"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String, t: Throwable) {
        Log.e(TAG, msg, t)
    }
}
