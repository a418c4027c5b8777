/*
 * Creates a StringBuilder already holding the given text, ready for further appends.
 */
package app.ui;

public final class StringBuilders {
    public static StringBuilder of(String s) {
        return new StringBuilder().append(s);
    }
}
