/*
 * Listener given each event's name together with its data, which may be null.
 */
package app.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventListener {
    void onEvent(@NonNull String eventName, @Nullable JSONObject eventData);
}
