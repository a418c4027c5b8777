package app.login2

import login.ui.WidgetHelper

/**
 *Desc: 获取 deviceInfo
 */
private val deviceInfoLazy: () -> Any = WidgetHelper::deviceInfo
