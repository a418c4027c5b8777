package app.login

// 协议URL数据类
data class ProtocolParams(val userProtocolUrl: String, val privacyProtocolUrl: String)
