package app.login2

import login.ui.DefaultInfo

class DefaultInfoProvider : () -> Any? {
    override fun invoke() = DefaultInfo.get()
}
