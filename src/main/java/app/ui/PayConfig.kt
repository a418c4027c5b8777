package app.ui

import debug.DebugLog

/**
 * 支付 SDK 配置。
 *
 * @param debug 调试：打开日志并使用测试环境
 * @param token 外部传入的设备 token，为空时由 SDK 生成
 * @param analyticsEnabled 是否初始化统计
 * @param uiBridge 界面能力的桥接
 */
class PayConfig(
    val debug: Boolean,
    val token: String?,
    val analyticsEnabled: Boolean,
    val uiBridge: UIBridge?,
) {
    val logTag = "PaySdk"
    var versionName: String? = null
    val environment = if (debug) EnvironmentType.TEST else EnvironmentType.PRODUCTION

    fun e(): Boolean = debug

    fun notifyInit() {
        DebugLog.log("pay sdk init, environment=$environment")
    }
}
