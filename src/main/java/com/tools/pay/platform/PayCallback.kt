/*
 * Reports the result of PayChannel.pay as success, or as a failure code with an optional message.
 */
package com.tools.pay.platform

interface PayCallback {
    fun onFail(code: Int, msg: String? = null)

    fun onSuccess()
}
