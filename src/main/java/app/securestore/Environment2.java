/*
 * Supplies a fixed master key as characters and picks a string by BuildFlags.environment: "prod"
 * and unknown values get RsaKeys.publicKey, while "test" and "dev" get TestEndpoints.endpoints.
 */
package app.securestore;

public class Environment2 {
    public static char[] getMasterKey() {
        return "MASTER_KEY_PLACEHOLDER".toCharArray();
    }

    public static String getEndpoints() {
        if("prod".equals(BuildFlags.environment))
            return RsaKeys.publicKey;
        else if("test".equals(BuildFlags.environment))
            return TestEndpoints.endpoints;
        else if("dev".equals(BuildFlags.environment))
            return TestEndpoints.endpoints;
        return RsaKeys.publicKey;
    }
}
