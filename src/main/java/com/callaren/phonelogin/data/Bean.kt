package com.callaren.phonelogin.data

/**
 * 登录库的页面、数据类标记.
 */
interface Bean
