/*
 * Reports whether an API request succeeded as one boolean result.
 */
package app.config;

/**
 * <p>接口请求结果<br>
 */
public interface ResultCallback {
    void onResult(boolean success);
}
