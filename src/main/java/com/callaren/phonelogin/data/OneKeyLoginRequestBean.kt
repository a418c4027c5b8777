package com.callaren.phonelogin.data

/**
 * 登录/验证码请求体.
 */
class OneKeyLoginRequestBean : Bean {
    var phoneNumber: String? = null
    var verifyCode: String? = null
    var accessToken: String? = null
}
