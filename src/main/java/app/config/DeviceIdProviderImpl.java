/*
 * Default DeviceIdProvider: each getter passes ReportSdk.context to the DeviceIdHelper method for
 * the same identifier and returns its result as is, with nothing cached here.
 */
package app.config;

import androidx.annotation.Nullable;

import app.device.DeviceIdHelper;

import com.fun.report.sdk.ReportSdk;

public class DeviceIdProviderImpl implements DeviceIdProvider {

    @Nullable
    @Override
    public String getOaid() {
        return DeviceIdHelper.getOaid(ReportSdk.context);
    }

    @Nullable
    @Override
    public String getGuid() {
        return DeviceIdHelper.getGuid(ReportSdk.context);
    }

    @Nullable
    @Override
    public String getGaid() {
        return DeviceIdHelper.getGaid(ReportSdk.context);
    }

    @Nullable
    @Override
    public String getImei() {
        return DeviceIdHelper.getImei(ReportSdk.context);
    }
}
