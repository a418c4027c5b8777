package com.solbeno.app.novel

/**
 * 持有 [App] 单例引用。
 *
 * 在 [App.attachBaseContext] 与 [App.onCreate] 中完成赋值。
 */
object AppHolder {
    lateinit var instance: App
}
