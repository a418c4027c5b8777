package app.config;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 配置开关
 * @see ReportConfig
 */
public interface ConfigFlags {

    /**
     * 日志打印开关
     */
    boolean isLogEnabled();

    /**
     * 是否自动采集页面基础数据
     */
    boolean isAutoTrackEnabled();

    /**
     * 是否开启加密功能
     */
    boolean isEncryptEnabled();

    /**
     * 隐私模式开关
     */
    boolean isPrivacyMode();

    /**
     * 是否实时将数据上报给服务端
     */
    boolean isRealtimeUpload();

    /**
     * 额外参数
     *
     * @return 额外的参数，键值对类型
     */
    @Nullable
    Map<String, Object> getExtraParams();

    /**
     * 是否采集广告埋点数据
     */
    boolean isTrackingEnabled();

    /**
     * 是否开启Crash上报
     */
    boolean isCrashReportEnabled();

    /**
     * 是否处于调试模式
     */
    boolean isDebugMode();
}
