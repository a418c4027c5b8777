/*
 * Looks up a registered tracker by name: returns null when TextHelper.isEmpty rejects the name,
 * and otherwise returns whatever TrackerRegistry.find gives for it.
 */
package app.tracker;

import androidx.annotation.Nullable;

import core.TextHelper;
import core.TrackerRegistry;

public final class TrackerProvider {
    @Nullable
    public static AppTracker getTracker(String trackerName) {
        if (TextHelper.isEmpty(trackerName)) {
            return null;
        }
        return TrackerRegistry.find(trackerName);
    }
}
