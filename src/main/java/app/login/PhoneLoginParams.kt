package app.login

// 登录参数数据类 - 封装登录所需的参数
data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch : String,
)
