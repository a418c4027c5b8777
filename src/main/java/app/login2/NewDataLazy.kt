package app.login2

import login.ui.PreferenceHolder

/**
 *Desc: 延迟构造 PreferenceHolder 对象
 */
internal val newDataLazy: () -> PreferenceHolder = ::PreferenceHolder
