/*
 * Appends type, separator and token to the given builder in that order and returns the same
 * builder for chaining.
 */
package com.hihonor.iap;

public final class StringAppendUtil {

    public static StringBuilder appendWithSeparator(StringBuilder builder, String type, char separator,
        String token) {
        builder.append(type);
        builder.append(separator);
        builder.append(token);
        return builder;
    }
}
