// Stand-in for HMS IapApiException (HMS is served by no registry).
package com.huawei.hms.iap

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.api.client.Status

class IapApiException(status: Status) : ApiException(status)
