/*
 * Holds the settings a tracker is configured with: an app ID and secret fixed at construction,
 * plus many public flags, strings, numbers and objects that keep their field defaults until
 * changed. Callers either write the public fields directly or use setters, some of which return
 * this for chaining while others return void. Accessors hand the fields back unchanged, except
 * getDbName, which derives a name from appId when none is set. Accessors and fields can appear in
 * either order, since field declaration order does not affect instance methods.
 */
package app.tracker;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import core.ConfigHelper;
import core.HttpConfig;
import core.NetworkFilter;
import core.TextHelper;
import encrypt.Encryptor;
import network.NetworkConfig;

public class AppConfig {

    /**
     * Deprecated; nothing in this class assigns it beyond the null default, and getLegacyAppId
     * returns it as it stands.
     */
    @Deprecated

    public String legacyAppId = null;

    /**
     * Deprecated like legacyAppId; stays null unless written directly, and getLegacyChannel
     * returns it unchanged.
     */
    @Deprecated
    public String legacyChannel = null;

    /**
     * Final, so the constructor fixes it for the object's lifetime; getDbName uses it to derive
     * the default database name.
     */
    public final String appId;                          // AppID
    /**
     * Not final, unlike appId, so it can be replaced after construction; getAppSecret returns the
     * current value.
     */
    public String appSecret;
    public String channel;                              // 应用渠道
    public boolean autoLaunch = true;                   // 自动启动
    public boolean sendOnStart = true;
    public boolean enableAutoTrack;                     // 开启自动埋点
    public boolean enablePageView = true;
    public boolean debugMode;                           // 是否为调试模式
    public boolean enableLog = true;                    // 是否启用日志

    /**
     * Read by isEnabled; true by default, and no setter for it exists in this class.
     */
    public boolean enabled = true;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 应用版本
     */
    public String versionName;

    public String appVersion;

    public String channelName;

    public String sdkName;

    public String sdkVersion;

    public String language;

    public String userAgent;

    public String appKey;

    /**
     * False by default and never set anywhere in this class; isInitialized reports whatever
     * outside code stores here.
     */
    public boolean initialized = false;

    public boolean enableAb;

    public Account account;
    public Encryptor encryptor;
    public AppInfo appInfo;
    public HttpConfig httpConfig;
    public String serverUrl;
    public int sessionTimeout;
    public String domain;
    public boolean enableAutoSession;
    public boolean enableBackground = true;
    public boolean cacheEvents = false;                 // 是否缓存事件上报
    public boolean enableVisualTrack = true;            // 是否开启可视化埋点
    public boolean immediateSend = true;                // 是否即时上报
    public boolean useGzip = false;                     // 是否启用Gzip压缩传输
    public boolean enableHeatmap = false;               // 是否开启热图
    public boolean enableLaunchTrack = false;           // 是否开启启动事件
    public boolean enableDebugToast = false;            // 是否开启调试Toast
    public boolean realtimeMode = false;                // 是否使用实时上传模式
    public boolean enableRuntime = false;               // 是否开启Runtime
    public boolean enableExposure = false;              // 是否开启曝光
    public boolean autoCollect = true;                  // 是否开启采集
    public boolean enableTopActivity = true;
    public boolean enableUserTrack = true;
    public boolean enableBackgroundSend = false;
    public boolean enableEncryptedStore = false;
    public boolean enableRemoteConfig = false;          // 是否开启远程配置
    public boolean enableCrashLog = false;
    public boolean enableSelfTrack = false;
    public boolean enableSearch = true;
    /**
     * Returned unchanged by getLogLevel; no setter exists here, so it changes only through direct
     * field writes.
     */
    public int logLevel = 6;                            // 默认日志级别
    public boolean enableOaid = true;                   // 是否启用OAID采集
    public boolean enableDeepLink = false;              // 是否开启DeepLink
    /**
     * Default 0; setDataFlushInterval stores any int, negatives included, with no range check.
     */
    public int dataFlushInterval = 0;                   // 数据上传间隔
    /**
     * Milliseconds, read by getTimeoutMillis, so the default of 2000 is two seconds.
     */
    public int timeoutMillis = 2000;                    // 网络超时时间（毫秒）
    public int networkRetry = 0;                        // 网络重试次数
    public int maxBatchCount;
    /**
     * Stays null until assigned directly; its getter getCustomHeaders is deprecated.
     */
    public Map<String, String> customHeaders = null;

    public DynamicValueCallback<Map<String, String>> headerCallback = null;
    public boolean enableCrashReport = true;            // 崩溃上报

    /**
     * 是否开启计时器
     */
    public boolean enableTimer = true;
    public boolean enableMultiProcess = true;           // 是否开启多进程
    /**
     * 是否开启批量上传
     */
    public boolean enableBatch = true;

    /**
     * Final reference with initial capacity 4; getBlockedUrls returns this same set, so entries
     * are added or removed on it in place rather than by replacing it.
     */
    public final Set<String> blockedUrls = new HashSet<>(4);
    public SSLSocketFactory sslSocketFactory;

    /**
     * 指定上报数据库名称
     */
    public String dbName;


    /**
     * Starts as the shared KVStoreConfig.DEFAULT_CONFIG instance; getKvStoreConfig returns
     * whatever object is currently assigned.
     */
    public KVStoreConfig kvStoreConfig = KVStoreConfig.DEFAULT_CONFIG;

    public AppConfig(@NonNull String appId, @NonNull String appSecret) {
        // Only appId and appSecret are taken here; the @NonNull annotations are not checked at
        // runtime, so a null is stored as given, and every other field keeps its initializer.
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * 获取加密接口
     */
    public Encryptor getEncryptor() {
        return encryptor;
    }

    /**
     * 调试模式
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isEncryptEnabled() {
        // Reads encryptEnabled, declared further down and false unless written directly, since no
        // setter for it exists in this class.
        return encryptEnabled;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public Strategy getStrategy() {
        return null;
    }

    public void setSendOnStart(boolean sendOnStart) {
        this.sendOnStart = sendOnStart;
    }

    public NetworkFilter getNetworkFilter() {
        return null;
    }

    /**
     * @param enable true 开启，默认 false
     */
    @NonNull
    public AppConfig setEnableAb(boolean enable) {
        // Returns this so calls chain, e.g. new AppConfig(id,
        // secret).setEnableAb(true).setDataFlushInterval(30) sets both values in one expression.
        this.enableAb = enable;
        return this;
    }

    /**
     * 数据上传间隔时间，默认 0
     *
     * @param interval 数据上传时间间隔
     */
    @NonNull
    public AppConfig setDataFlushInterval(int interval) {
        this.dataFlushInterval = interval;
        return this;
    }

    /**
     * 设置是否开启deepLink
     */
    public void setEnableDeepLink(boolean enable) {
        this.enableDeepLink = enable;
    }

    public int getDataFlushInterval() {
        return dataFlushInterval;
    }

    /**
     * 全局域名
     */
    public String getHost() {
        // host is declared just below and stays null until written directly.
        return host;
    }

    public String host;

    /**
     * 设置是否开启Crash上报功能
     */
    public void setEnableCrashReport(boolean enable) {
        this.enableCrashReport = enable;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * 日志输出，默认为 true
     *
     * @param logEnable 是否开启日志
     */
    public AppConfig setEnableLog(boolean logEnable) {
        this.enableLog = logEnable;
        return this;
    }

    public NameProvider getNameProvider() {
        return null;
    }

    /**
     * 设置是否开启启动事件
     *
     * @param useLaunchEvent whether enable
     */
    public AppConfig setEnableLaunchTrack(boolean useLaunchEvent) {
        enableLaunchTrack = useLaunchEvent;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 设置上传是否即时
     *
     * @param isImmediate 是否即时
     */
    public void setImmediateSend(boolean isImmediate) {
        this.immediateSend = isImmediate;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    /**
     * 设置是否开启远程配置
     *
     * @param enable whether enable
     */
    public void setEnableRemoteConfig(boolean enable) {
        // checkConfig runs before the assignment, so if it throws, enableRemoteConfig keeps its
        // previous value.
        ConfigHelper.checkConfig(this);
        this.enableRemoteConfig = enable;
    }

    public int getNetworkRetry() {
        return this.networkRetry;
    }

    public void setEnableSearch(boolean enable) {
        this.enableSearch = enable;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    /**
     * 设置是否开启计时器
     */
    public void setEnableTimer(boolean enable) {
        this.enableTimer = enable;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 设置应用名称，为空时不修改
     */
    public AppConfig setAppName(String appId) {
        // TextUtils.isEmpty is true for null and for "", so setAppName(null) or setAppName("")
        // leaves an earlier name in place while still returning this for chaining.
        if (!TextUtils.isEmpty(appId)) {
            this.appName = appId;
        }

        return this;
    }

    @Deprecated
    public String getLegacyAppId() {
        return legacyAppId;
    }

    /**
     * 设置渠道注册
     *
     * @param channelCode 渠道code取值
     */
    public AppConfig setChannelInfo(int channelCode) {
        // Replaces appInfo wholesale with the object AppInfo.fromChannel builds for the code,
        // discarding any AppInfo set before.
        this.appInfo = AppInfo.fromChannel(channelCode);
        return this;
    }

    @Deprecated
    public String getLegacyChannel() {
        return legacyChannel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getRetryCount() {
        // Reads retryCount, declared just below with default 0; it is a separate field from
        // networkRetry, which getNetworkRetry returns.
        return retryCount;
    }

    public int retryCount;

    public String getSdkName() {
        return sdkName;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isCacheEvents() {
        return cacheEvents;
    }

    public boolean isEnableUserTrack() {
        return enableUserTrack;
    }

    public boolean isAutoLaunch() {
        return autoLaunch;
    }

    public boolean isSendOnStart() {
        return sendOnStart;
    }

    public boolean isEnableExposure() {
        return enableExposure;
    }

    public boolean isEnableAnonymous() {
        // enableAnonymous is declared just below and defaults to true.
        return enableAnonymous;
    }

    public boolean enableAnonymous = true;

    /**
     * Separate from enableLog: isLogEnabled reads this field, default false, while setEnableLog
     * and isEnableLog use enableLog, default true.
     */
    public boolean logEnabled;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnableAutoTrack() {
        return enableAutoTrack;
    }

    /**
     * 开启实时模式
     */
    public AppConfig enableRealtimeMode() {
        // Only switches realtimeMode on; no method here turns it off, though the public field can
        // still be written.
        this.realtimeMode = true;
        return this;
    }

    public boolean isEnablePageView() {
        return enablePageView;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isRealtimeMode() {
        return realtimeMode;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableAutoSession() {
        return enableAutoSession;

    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isEnableBackgroundSend() {
        return enableBackgroundSend;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isEnableDeepLink() {
        return enableDeepLink;
    }

    /**
     * 获取渠道信息
     */
    public String getChannel() {
        return channel;
    }

    public boolean isEnableDebugToast() {
        return enableDebugToast;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isUseGzip() {
        return useGzip;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public boolean isEnableHeatmap() {
        return enableHeatmap;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isEnableVisualTrack() {
        return enableVisualTrack;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnableRuntime() {
        return enableRuntime;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public boolean isEnableCrashReport() {
        return enableCrashReport;
    }

    public String getDbName() {
        if (TextUtils.isEmpty(dbName)) {
            String database = TextHelper.getDbPrefix(this.appId);
            return database + "@bd_tea_agent.db";
        }
        return dbName;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public NetworkConfig getHttpConfig() {
        return httpConfig;
    }

    public boolean isEnableBatch() {
        return enableBatch;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isEnableLaunchTrack() {
        return enableLaunchTrack;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isImmediateSend() {
        return immediateSend;
    }

    /**
     * Null until assigned; getExcludedEvents returns this same list object.
     */
    @Nullable
    public List<String> excludedEvents;

    @Nullable
    public List<String> getExcludedEvents() {
        return excludedEvents;
    }

    public boolean isAutoCollect() {
        return autoCollect;
    }

    public DynamicValueCallback<Map<String, String>> getHeaderCallback() {
        return headerCallback;
    }

    /**
     * 是否启用OAID采集
     */
    public boolean isEnableOaid() {
        return enableOaid;
    }

    @Deprecated
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    /**
     * 是否开启远程配置
     */
    public boolean isEnableRemoteConfig() {
        return enableRemoteConfig;
    }

    /**
     * 是否开启Crash日志
     */
    public boolean isEnableCrashLog() {
        return enableCrashLog;
    }

    public boolean isEnableSelfTrack() {
        return enableSelfTrack;
    }

    public Hook getHook() {
        return null;
    }

    public boolean isEnableTopActivity() {
        return enableTopActivity;
    }

    public KVStoreConfig getKvStoreConfig() {
        return this.kvStoreConfig;
    }

    public boolean isEnableSearch() {
        return enableSearch;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isEnableMultiProcess() {
        return enableMultiProcess;
    }

    public Set<String> getBlockedUrls() {
        return blockedUrls;
    }

    public boolean isEnableAb() {
        return enableAb;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean encryptEnabled;

    public ListenerHolder getListener() {
        return null;
    }

    /**
     * Declares no methods, so any class can implement it without adding members.
     */
    public interface Hook {
    }

    /**
     * Null until assigned directly; getCustomParams returns this map itself.
     */
    public Map<String, Object> customParams;

    public int getMaxBatchCount() {
        return maxBatchCount;
    }

    public boolean isEnableTimer() {
        return enableTimer;
    }
}
