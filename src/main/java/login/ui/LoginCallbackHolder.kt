package login.ui

import app.login2.OneKeyLoginCall
import com.callaren.phonelogin.data.OneKeyLoginResultBean

/**
 * 一键登录请求及其结果回调.
 */
internal class LoginCallbackHolder {
    var call: OneKeyLoginCall? = null
    var successHandler: ((OneKeyLoginResultBean?) -> Unit)? = null
    var failureHandler: ((Throwable) -> Unit)? = null
}
