/*
 * Holds two theme resource IDs as non-final static ints, read without an instance.
 */
package com.hihonor.appmarketjointsdk.sdk;

public final class R$style {

    public static int Theme_Hihonor = 2131952218;
    public static int Theme_Hihonor_Translucent = 2131952221;

    private R$style() {}
}
