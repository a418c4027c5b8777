// Stand-in for the Honor IAP SDK's OnFailureListener (served by no registry).
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public interface OnFailureListener {
    void onFailure(ApiException e);
}
