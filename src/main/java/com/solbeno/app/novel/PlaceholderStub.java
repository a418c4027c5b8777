/*
 * Declares an empty public final class that holds no state and no behaviour.
 */
package com.solbeno.app.novel;

public final class PlaceholderStub {
}
