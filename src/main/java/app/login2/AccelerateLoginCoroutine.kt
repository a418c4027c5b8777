package app.login2

import app.onekey.ui.OneKeyLoginUiHelper
import login.ui.PreLoginListener

/**
 * step1 : 加速认证
 */
fun accelerateLogin() {
    //sdk认证加速   缓存授权页面，提高用户体验
    OneKeyLoginUiHelper.authHelper!!.accelerateLoginPage(5000, PreLoginListener())
}
