// Stand-in for the number-auth SDK's log reporter (what PhoneNumberAuthHelper.getReporter() returns).
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
