/*
 * Wraps a possibly null Honor IAP ApiException as an Exception.
 */
package com.tools.pay.platform

import com.hihonor.iap.framework.data.ApiException

data class HonorApiException(val data: ApiException?) : Exception()
