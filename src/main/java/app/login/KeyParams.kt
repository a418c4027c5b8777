package app.login

// 密钥参数数据类 - 封装key和debug标识
data class KeyParams(val key: String, val useDebugBaseUrl: Boolean)
