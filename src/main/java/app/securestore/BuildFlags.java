/*
 * Global mutable switches; Environment2 reads environment to pick between production and test
 * values.
 */
package app.securestore;

public class BuildFlags {
    public static String environment = "test";
    public static boolean encryptionEnabled = true;
    public static boolean asyncWrites = true;
    public static boolean fallbackEnabled = true;
}
