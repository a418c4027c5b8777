package app.login

interface LoginEventListener {
    //事件开始
    fun onStart(type : String)

    //事件成功
    fun onSuccess(type: String)

    //事件失败
    fun onFailure(type: String, code : String, reason : String, msg: String)

    //取消登录
    fun onCancel(type : String)

    // 页面显示
    fun onPageShown(type : String)

    // 页面关闭
    fun onPageClosed()

    // 二次弹窗显示
    fun onDialogShown()

    // 按钮点击
    fun onButtonClick(type : String)

    // ali错误
    fun onAliError(aliCode: String, aliMsg: String)

    // 协议点击
    fun onProtocolClick(type : String)

    // 复选框变化
    fun onCheckboxChanged(type : String)

    // 返回按钮点击
    fun onBackPressed()

    // 其它错误
    fun onError(code : String, reason: String, msg : String)

}
