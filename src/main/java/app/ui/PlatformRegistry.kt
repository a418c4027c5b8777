package app.ui

import android.content.Context
import com.tools.pay.platform.PayChannel

/**
 * 已注册的支付平台，按支付渠道(payChannel)索引。
 */
object PlatformRegistry {
    val platforms = mutableMapOf<Int, PayChannel?>()

    fun registerAllPlatforms(context: Context) {
        platforms.putAll(PayPlatforms.PLATFORMS)
    }
}
