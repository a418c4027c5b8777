// Stand-in for the number-auth SDK's custom view registration (com.mobile.auth.gatewayauth.AuthRegisterViewConfig).
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    public static class Builder {
        public Builder setView(View view) { return this; }

        public Builder setRootViewId(int rootViewId) { return this; }

        public Builder setCustomInterface(CustomInterface customInterface) { return this; }

        public AuthRegisterViewConfig build() { return new AuthRegisterViewConfig(); }
    }
}
