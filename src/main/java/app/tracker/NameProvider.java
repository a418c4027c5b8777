/*
 * Supplies a single name string, which may be null.
 */
package app.tracker;

import androidx.annotation.Nullable;

public interface NameProvider {
    @Nullable
    String getName();
}
