package member

import app.ui.PlatformRegistry

/**
 * 华为(5)、荣耀(7)支付渠道是否可用：以 PaySdk 注册的支付平台为准。
 */
object MemberStatus {
    fun isHuaweiEnabled(): Boolean = PlatformRegistry.platforms[5] != null

    fun isHonorEnabled(): Boolean = PlatformRegistry.platforms[7] != null
}
