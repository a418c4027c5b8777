package app.login2

import login.ui.DeviceInfo2
import login.ui.SignUtil

/**
 *Desc: 对 imei 签名
 */
internal val cachedValueLazy: () -> String = {
    val imei = DeviceInfo2.imei.value
    SignUtil.sign(imei)
}
