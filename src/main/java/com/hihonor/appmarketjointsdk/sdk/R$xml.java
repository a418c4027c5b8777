/*
 * Holds a single XML resource ID as a non-final static int.
 */
package com.hihonor.appmarketjointsdk.sdk;

public final class R$xml {

    public static int am_honor_sdk_file_paths = 2132082688;

    private R$xml() {}
}
