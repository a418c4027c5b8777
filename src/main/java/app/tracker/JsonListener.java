/*
 * Deprecated callback that receives a non-null JSON result object.
 */
package app.tracker;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JsonListener {
    void onResult(@NonNull JSONObject result);
}
