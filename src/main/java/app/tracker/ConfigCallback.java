/*
 * Callback receiving a loaded configuration wrapped in an immutable ConfigResult whose single
 * value may be null; @AnyThread means it may be invoked on any thread.
 */
package app.tracker;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConfigCallback {
    @AnyThread
    void onConfigLoaded(@NonNull ConfigResult result);

    final class ConfigResult {
        @Nullable
        public final String value;

        public ConfigResult(@Nullable String value) {
            this.value = value;
        }
    }
}
