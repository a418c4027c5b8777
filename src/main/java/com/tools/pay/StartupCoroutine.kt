package com.tools.pay

import app.ui.InitListener
import debug.DebugLog
import com.tools.pay.net.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Start up: logs out on the first open, registers the user once, loads the user and reports it to the callback on the main thread.
 */
suspend fun startupCoroutine(callback: InitListener?) {
    // 如果是第一次执行，先注销，清理一下
    if (Prefs.isFirstOpen) {
        DebugLog.log("is first open, ensure logout")
        withContext(Dispatchers.IO) {
            Request.logout()
        }
        Prefs.isFirstOpen = false
    }

    // 尚未注册时先注册用户
    if (!Prefs.hasRegister) {
        Prefs.hasRegister = withContext(Dispatchers.IO) {
            Request.login()
        }
    }

    DebugLog.log("init user")
    val user = UserRepository.fetchUserInfo()

    withContext(Dispatchers.Main) {
        callback?.onInitResult(Prefs.hasRegister, user)
    }
}
