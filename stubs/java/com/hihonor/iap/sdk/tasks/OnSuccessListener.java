// Stand-in for the Honor IAP SDK's OnSuccessListener (served by no registry).
package com.hihonor.iap.sdk.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
