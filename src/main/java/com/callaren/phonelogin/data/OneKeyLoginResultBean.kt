package com.callaren.phonelogin.data

import response.ApiMessage

/**
 * 登录/验证码接口返回: {"message": {"code", "messageInfo"}}.
 */
class OneKeyLoginResultBean(val message: ApiMessage? = null) : Bean
