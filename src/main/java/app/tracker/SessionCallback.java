/*
 * Notified when a session starts, with a timestamp, when it ends, and with optional session data.
 */
package app.tracker;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SessionCallback {
    void onSessionStart(long timestamp);

    void onSessionEnd();

    void onSessionData(@Nullable JSONObject sessionData);
}
