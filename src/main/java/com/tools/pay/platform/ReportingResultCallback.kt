/*
 * Passes every result to the wrapped callback first. Then, when reportErrors is set, it hands any
 * error except ClassNotFoundException to HuaweiPay.resolveIapException, including null after a
 * success.
 */
package com.tools.pay.platform

import kotlin.Result

class ReportingResultCallback(
    private val callback: (Result<Boolean>) -> Unit,
    private val reportErrors: Boolean
) : (Result<Boolean>) -> Unit {

    override fun invoke(result: Result<Boolean>) {
        callback.invoke(result)
        val error = result.exceptionOrNull()
        if (reportErrors && error !is ClassNotFoundException) {
            HuaweiPay.resolveIapException(error)
        }
    }
}
