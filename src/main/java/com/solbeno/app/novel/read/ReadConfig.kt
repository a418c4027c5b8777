/*
 * Holds global reading settings with fixed defaults; any code can read them, but only this object
 * can change them.
 */
package com.solbeno.app.novel.read

/**
 * 阅读配置管理类，仅作为全局变量读取
 */
object ReadConfig {

    var isUseCache = false
        private set

    var isKeepScreenOn = true
        private set

    var isAutoNextChapter = true
        private set

    var pageCount = 3
        private set

    var isVolumeKeyTurn = true
        private set

}
