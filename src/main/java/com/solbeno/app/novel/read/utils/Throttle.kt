package com.solbeno.app.novel.read.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * 节流：wait 毫秒内最多执行一次 block，期间的调用在窗口结束时补执行一次
 */
fun throttle(wait: Long, block: () -> Unit): () -> Unit {
    val handler = Handler(Looper.getMainLooper())
    var lastTime = 0L
    var pending = false
    val trailing = Runnable {
        pending = false
        lastTime = SystemClock.uptimeMillis()
        block()
    }
    return {
        val now = SystemClock.uptimeMillis()
        if (now - lastTime >= wait && !pending) {
            lastTime = now
            block()
        } else if (!pending) {
            pending = true
            handler.postAtTime(trailing, lastTime + wait)
        }
    }
}
