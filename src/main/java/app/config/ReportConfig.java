/*
 * Holds the SDK's settings, built through ConfigBuilder. build rejects a missing token and copies
 * each builder field into a new ReportConfig. Fields without a setter are assigned on the builder
 * directly. Other code reads the result through getters; for example, InitConfigLoader checks
 * isEnabled before starting AppLogInitializer.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 配置信息
 */
public class ReportConfig {

    /**
     * token
     */
    public String token;
    /**
     * 渠道标识
     */
    public String channel;
    /**
     * 回调接口
     */
    public ConfigCallback listener;
    /**
     * 排除的类
     */
    @Nullable
    public List<Class<?>> excludedClasses = null;

    /**
     * 自动打点
     */
    public boolean autoTrack;

    /**
     * 异常捕获
     */
    public boolean crashCollect;

    /**
     * debug模式
     */
    public boolean debugMode;

    /**
     * sdk版本号
     */
    public String sdkVersion;

    /**
     * 功能开关
     */
    public ConfigFlags switches = null;

    /**
     * 推广计划id
     */
    public String promotionId;

    /**
     * cpId
     */
    public String cpId;

    /**
     * 标识符提供器，用来获取安卓设备标识符
     */
    public DeviceIdProvider idProvider;

    /**
     * 是否允许AppLog
     */
    public boolean enabled = true;

    /**
     * Leaves each field at its default: enabled is true and the rest are null or false. The token
     * check happens only in ConfigBuilder.build.
     */
    public ReportConfig() {

    }

    public String getCpId() {
        return cpId;
    }

    @Nullable
    public ConfigFlags getSwitches() {
        return switches;
    }

    @NonNull
    public List<Class<?>> getExcludedClasses() {
        // A null list gives a fresh empty list on each call, so items added to it are not kept. A
        // list set by build is returned itself.
        return excludedClasses == null ? new ArrayList<>() : excludedClasses;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public DeviceIdProvider getIdProvider() {
        return idProvider;
    }

    public ConfigCallback getListener() {
        return listener;
    }

    public String getPromotionId() {
        return promotionId;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCrashCollect() {
        return crashCollect;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Collects settings before build. Only some fields have setters; the rest, such as channel,
     * switches, sdkVersion, promotionId, cpId and enabled, are public and set directly.
     */
    public static class ConfigBuilder {

        public String token;
        public String channel;
        public ConfigCallback listener;
        /**
         * Starts as an empty list, so a built config has a non-null list unless this field is set
         * to null.
         */
        public List<Class<?>> excludedClasses = new ArrayList<>();
        public ConfigFlags switches;
        public boolean autoTrack;
        public boolean crashCollect;
        public boolean debugMode;
        public String sdkVersion;
        public String promotionId;
        public DeviceIdProvider idProvider;
        public String cpId;
        /**
         * Defaults to true; InitConfigLoader.applyConfig does nothing when the built config has it
         * false.
         */
        public boolean enabled = true;

        public ConfigBuilder setCrashCollect(boolean crashCollect) {
            this.crashCollect = crashCollect;
            return this;
        }

        public ConfigBuilder setAutoTrack(boolean autoTrack) {
            this.autoTrack = autoTrack;
            return this;
        }

        public ConfigBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public ConfigBuilder setIdProvider(DeviceIdProvider idProvider) {
            this.idProvider = idProvider;
            return this;
        }

        public ConfigBuilder setListener(@Nullable ConfigCallback listener) {
            this.listener = listener;
            return this;
        }

        public ConfigBuilder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        public ReportConfig build() {
            // A null or empty token makes build throw before any config is created.
            if (TextUtils.isEmpty(token)) {
                throw new RuntimeException("token 不能为空");
            }

            ReportConfig config = new ReportConfig();
            config.token = token;
            config.channel = channel;
            config.listener = listener;
            // The list is passed by reference, so the builder and the config share it.
            config.excludedClasses = excludedClasses;
            config.autoTrack = autoTrack;
            config.crashCollect = crashCollect;
            config.debugMode = debugMode;
            config.sdkVersion = sdkVersion;
            config.promotionId = promotionId;
            config.idProvider = idProvider;
            config.switches = switches;
            config.cpId = cpId;
            config.enabled = enabled;
            return config;
        }

    }
}
