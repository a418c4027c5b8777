package app.login2

import login.ui.WidgetHelper

/**
 *Desc: 获取 versionString
 */
private val versionStringLazy: () -> String =
    { WidgetHelper.versionCode().toString() }
