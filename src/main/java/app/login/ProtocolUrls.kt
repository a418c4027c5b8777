package app.login

// 协议URL数据类
data class ProtocolUrls(val userProtocolUrl: String, val privacyProtocolUrl: String) {
    fun userAgreementUrl() = userProtocolUrl

    fun privacyPolicyUrl() = privacyProtocolUrl
}
