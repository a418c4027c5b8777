/*
 * Callback receiving a non-null value string together with a timestamp.
 */
package app.tracker;

import androidx.annotation.NonNull;

public interface ValueCallback {
    void onValue(long timestamp, @NonNull String value);
}
