/*
 * Declares the 13 callbacks raised across the login flow: provider button clicks, pages shown or
 * closed, SMS code results, and final success or failure.
 */
package app.login

/**
 * onFailure and onError both carry code, reason and msg, but only onFailure also gets a type
 * string.
 */
interface LoginEventListener {
    // 荣耀账号登录按钮点击
    fun onHonorLoginClick(type : String)

    //登录成功
    fun onSuccess(type: String)

    //登录失败
    fun onFailure(type: String, code : String, reason : String, msg: String)

    // 微信登录按钮点击
    fun onWeChatLoginClick(type : String)

    // 用户关闭登录页面
    fun onUserClose(type : String)

    // 验证码发送成功
    fun onSmsCodeSent()

    // 一键登录授权页显示
    fun onOneKeyPageShown()

    // 华为账号登录按钮点击
    fun onHuaweiLoginClick(type : String)

    // 一键登录授权页唤起失败
    fun onAliError(aliCode: String, aliMsg: String)

    // 短信登录页打开 (打开方式)
    fun onSmsPageOpened(type : String)

    // 支付宝登录按钮点击
    fun onAlipayLoginClick(type : String)

    // 验证码输入页显示
    fun onVerifyPageShown()

    // 验证码发送失败
    fun onError(code : String, reason: String, msg : String)

}
