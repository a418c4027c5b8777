// Stand-in for the number-auth SDK's custom layout registration (com.mobile.auth.gatewayauth.AuthRegisterXmlConfig).
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    public static class Builder {
        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) { return this; }

        public AuthRegisterXmlConfig build() { return new AuthRegisterXmlConfig(); }
    }
}
