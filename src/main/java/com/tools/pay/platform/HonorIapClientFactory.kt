/*
 * Builds an Honor IAP client on each call from the SDK context and HonorIap's client id and
 * country code.
 */
package com.tools.pay.platform

import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.tools.pay.PaySdk

internal object HonorIapClientFactory : () -> IapClient {
    override fun invoke(): IapClient {
        return Iap.getIapClient(PaySdk.context, HonorIap.clientId, HonorIap.countryCode)
    }
}
