// Stand-in for the Honor app-market joint SDK's APICallback (served by no registry).
package com.hihonor.appmarketjointsdk.callback;

public interface APICallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
