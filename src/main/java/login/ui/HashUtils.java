/*
 * Returns (hexValue.hashCode() + value) * a, wrapping on int overflow; "a", 1, 2 gives (97 + 1) *
 * 2 = 196.
 */
package login.ui;

abstract public class HashUtils {
    public static int hashHexToInt(String hexValue, int value, int a) {
        return (hexValue.hashCode() + value) * a;
    }
}
