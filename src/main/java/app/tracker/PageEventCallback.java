/*
 * Receives a page's show, hide and update notifications, each with optional JSON parameters.
 */
package app.tracker;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface PageEventCallback {
    void onPageShow(@Nullable JSONObject params);

    void onPageHide(@Nullable JSONObject params);

    void onPageUpdate(@Nullable JSONObject params);
}
