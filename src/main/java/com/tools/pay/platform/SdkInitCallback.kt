package com.tools.pay.platform

import com.hihonor.appmarketjointsdk.callback.APICallback

/**
 * 荣耀联运 SDK 初始化结果，转交给 [HonorIap.statusCallback]（成功为 0）
 */
class SdkInitCallback : APICallback {
    override fun onSuccess(result: String?) {
        HonorIap.statusCallback?.invoke(0, result)
    }

    override fun onFailure(code: Int, message: String?) {
        HonorIap.statusCallback?.invoke(code, message)
    }
}
