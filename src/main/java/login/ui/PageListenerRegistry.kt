package login.ui

import com.callaren.phonelogin.data.PlPageListener

/**
 * 打开中的登录页面, closeLoginPage 时逐个关闭.
 */
object PageListenerRegistry {
    val listeners = mutableListOf<PlPageListener>()
}
