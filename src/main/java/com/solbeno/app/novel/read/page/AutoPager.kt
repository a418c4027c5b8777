package com.solbeno.app.novel.read.page

import com.solbeno.app.novel.read.ReadConfig2

/**
 * 自动翻页：按速度定时翻到下一页，到书末停止
 */
class AutoPager(private val readView: ReadView) {

    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            if (readView.pageFactory.hasNext()) {
                readView.pageDelegate?.nextPage()
                readView.postDelayed(this, interval())
            } else {
                readView.callBack.stopAutoRead()
            }
        }
    }

    /** 速度 2~10，越大越快 */
    private fun interval(): Long = (60_000 / ReadConfig2.autoReadSpeed.coerceAtLeast(1f)).toLong()

    fun start() {
        if (isRunning) return
        isRunning = true
        readView.postDelayed(tick, interval())
    }

    fun stop() {
        isRunning = false
        readView.removeCallbacks(tick)
    }
}
