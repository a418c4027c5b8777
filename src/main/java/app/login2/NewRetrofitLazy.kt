package app.login2

import login.ui.ConfigHolder

/**
 *Desc: 构造器 方法引用 新建 ConfigHolder 对象
 */
val newRetrofitLazy: () -> ConfigHolder = ::ConfigHolder
