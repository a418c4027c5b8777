/*
 * Sends the auth code to login, then clears the stored listener.
 */
package com.tools.pay

import app.ui.PayListener

suspend fun payAuthCoroutine(code: String) {
    PayAuth.login(
        0, code, null, WeChatPlatform.authCallback as? PayListener
    )
    WeChatPlatform.authCallback = null
}
