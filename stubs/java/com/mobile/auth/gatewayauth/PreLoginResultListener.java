// Stand-in for the number-auth SDK's pre-login callback (com.mobile.auth.gatewayauth.PreLoginResultListener).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
