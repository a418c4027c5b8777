package app.login2

import login.ui.DeviceInfo

/**
 *Desc: 读取 imei
 */
internal val authConfigLazy: () -> String = DeviceInfo::readImei
