/*
 * Source of device identifiers; each getter may return null.
 */
package app.config;

import androidx.annotation.Nullable;

public interface DeviceIdProvider {

    @Nullable
    String getOaid();

    @Nullable
    String getGuid();

    @Nullable
    String getGaid();

    @Nullable
    String getImei();
}
