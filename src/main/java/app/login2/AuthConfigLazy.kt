package app.login2

import login.ui.DeviceInfo

/**
 *Desc: 读取 imei
 */
private val authConfigLazy: () -> Any = DeviceInfo::readImei
