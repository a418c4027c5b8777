/*
 * Gives each LoginEventListener callback an empty body, so a subclass overrides only the login
 * events it needs and every other event is silently ignored.
 */
package app.login

/**
 * Open so it can be subclassed; a method added to LoginEventListener needs a matching empty
 * override here, or this class no longer compiles.
 */
open class LoginEventAdapter : LoginEventListener {
    // 荣耀账号登录按钮点击
    override fun onHonorLoginClick(type: String) {}
    // 用户关闭登录页面
    override fun onUserClose(type: String) {}
    //登录成功
    override fun onSuccess(type: String) {}
    //登录失败
    override fun onFailure(type: String, code: String, reason: String, msg: String) {}
    // 微信登录按钮点击
    override fun onWeChatLoginClick(type: String) {}

    // 验证码发送成功
    override fun onSmsCodeSent() {}

    // 一键登录授权页显示
    override fun onOneKeyPageShown() {}

    // 华为账号登录按钮点击
    override fun onHuaweiLoginClick(type: String) {}

    // 一键登录授权页唤起失败
    override fun onAliError(aliCode: String, aliMsg: String) {}

    // 短信登录页打开 (打开方式)
    override fun onSmsPageOpened(type: String) {}

    // 支付宝登录按钮点击
    override fun onAlipayLoginClick(type: String) {}

    // 验证码输入页显示
    override fun onVerifyPageShown() {}

    // 验证码发送失败
    override fun onError(code: String, reason: String, msg: String) {}
}
