/*
 * Receives the outcomes of reporting: failures and errors arrive as tag and message strings, and
 * results arrive as JSON or strings alongside an isBytes flag.
 */
package app.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReportCallback {
    void onFailure(@NonNull String tag, @NonNull String message);

    void onResult(boolean isBytes, @Nullable JSONObject value);

    void onError(@NonNull String tag, @NonNull String message, @NonNull String value);

    /**
     * Declares JSONException, so an implementation may throw it while handling these strings and
     * callers must deal with it.
     */
    void onEventSent(boolean isBytes, @Nullable String tag, @NonNull String value1, @NonNull String value2, 
                     @NonNull String value3, @NonNull String value4, @NonNull String result) throws JSONException;

    void onUserResult(boolean isBytes, @NonNull JSONObject value);
}
