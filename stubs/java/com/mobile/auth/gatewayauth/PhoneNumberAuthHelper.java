// Stand-in for the number-auth SDK's entry (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): no carrier here, so every check and token request fails.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    static final String UNAVAILABLE = "{\"code\":\"-1\",\"msg\":\"number auth is not available\"}";
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() { return reporter; }

    public void setAuthSDKInfo(String info) { }

    public void setAuthListener(TokenResultListener listener) { this.listener = listener; }

    public void checkEnvAvailable(int type) { fail(); }

    public void getLoginToken(Context context, int timeout) { fail(); }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preListener) {
        handler.post(() -> preListener.onTokenFailed("", UNAVAILABLE));
    }

    private void fail() {
        TokenResultListener target = listener;
        if (target != null) handler.post(() -> target.onTokenFailed(UNAVAILABLE));
    }

    public void quitLoginPage() { }

    public void hideLoginLoading() { }

    public void quitPrivacyPage() { }

    public void setUIClickListener(AuthUIControlClickListener listener) { }

    public void removeAuthRegisterXmlConfig() { }

    public void removeAuthRegisterViewConfig() { }

    public void removePrivacyAuthRegisterViewConfig() { }

    public void removePrivacyRegisterXmlConfig() { }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { }

    public void addPrivacyAuthRegistViewConfig(String name, AuthRegisterViewConfig config) { }

    public void setAuthUIConfig(AuthUIConfig config) { }
}
