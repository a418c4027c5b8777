/*
 * Declares a single byte-array transformation steered by an integer flags argument.
 */
package transform;

public interface NetworkConfig {
    byte[] transform(byte[] bytes, int flags);
}
