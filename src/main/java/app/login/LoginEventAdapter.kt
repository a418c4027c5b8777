package app.login

open class LoginEventAdapter : LoginEventListener {
    //事件开始
    override fun onStart(type: String) {}
    // 页面显示
    override fun onPageShown(type: String) {}
    //事件成功
    override fun onSuccess(type: String) {}
    //事件失败
    override fun onFailure(type: String, code: String, reason: String, msg: String) {}
    //取消登录
    override fun onCancel(type: String) {}

    // 页面关闭
    override fun onPageClosed() {}

    // 二次弹窗显示
    override fun onDialogShown() {}

    // 按钮点击
    override fun onButtonClick(type: String) {}

    // ali错误
    override fun onAliError(aliCode: String, aliMsg: String) {}

    // 协议点击
    override fun onProtocolClick(type: String) {}

    // 复选框变化
    override fun onCheckboxChanged(type: String) {}

    // 返回按钮点击
    override fun onBackPressed() {}

    //其它错误
    override fun onError(code: String, reason: String, msg: String) {}
}
