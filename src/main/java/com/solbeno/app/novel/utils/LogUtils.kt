package com.solbeno.app.novel.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/** The app's log: to logcat, only in a debuggable build. */
object LogUtils {
    private const val TAG = "Novel"
    private var enabled = true

    fun init(context: Context) {
        enabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun log(msg: String) = log(TAG, msg)

    fun log(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun logD(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }

    fun d(msg: String) = logD(msg)

    fun warn(msg: String) {
        if (enabled) Log.w(TAG, msg)
    }

    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    fun logError(tag: String, e: Throwable) {
        Log.e(tag, e.message, e)
    }

    fun h(tag: String, key: String, params: Map<String, Any?>?) = log(tag, "$key $params")

    fun logActivity(msg: String, activity: Activity) = log("$msg ${activity.javaClass.simpleName}")
}
