/*
 * Loads the init configuration, caches it in preferences and uses its jKey to decide how
 * AppLogInitializer is started. When a cached AppInfo exists, shouldLoad applies it and skips the
 * request. Otherwise handleResponse parses the reply, stores it, passes its content to the
 * listener and applies it. Both paths end in applyConfig.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fun.report.sdk.BaseLoader;
import com.fun.report.sdk.ReportSdk;

import org.json.JSONObject;

/**
 * <p> 初始配置加载器 <br>
 */
public class InitConfigLoader extends BaseLoader {

    public static final InitConfigLoader instance = new InitConfigLoader();

    @Override
    @NonNull
    public String getRequestPath() {
        return ReportSdk.getBaseUrl() + "/einit";
    }

    @Override
    public boolean shouldLoad() {
        AppInfo info = PayRequest.getCachedAppInfo();
        if (info == null) {
            Logger.log("InitConfigLoader" + " 数据为空，需尝试拉取");
            return true;
        } else {
            applyConfig(info);
            return false;
        }
    }

    /**
     * 处理初始化接口的返回数据， 包括两步
     * 1. 缓存接口返回的基础参数
     * 2. 回调并应用AppLog配置
     */
    @Override
    public boolean handleResponse(@NonNull JSONObject response) {
        AppInfo info = AppInfo.fromJson(response);
        if (info != null) {
            // 1. 将配置缓存起来
            JSONObject json = AppInfo.toJson(info);
            if (json != null) {
                // Stored as the JSON text from AppInfo.toJson, so null fields are not written.
                PayRequest.getPreferences().edit().putString("key_init_config", json.toString()).apply();
            }
        }

        // 2. 回调接口返回的数据
        if (info != null) {
            Log.d("FunReportSdk", "初始化策略拉取成功");
            ConfigCallback listener = ReportSdk.getListener();

            if (listener != null) {
                listener.onAppKey(info.content);
            }

            applyConfig(info);
        }

        // The response is always reported as handled.
        return true;
    }

    @NonNull
    @Override
    public String getName() {
        return "InitConfigLoader";
    }

    /**
     * Acts only when ReportSdk.config exists and isEnabled is true. An empty jKey starts polling
     * at once, and "0" does nothing. A jKey for which PayRequest.hasEvent returns true initialises
     * with jAppKey, and any other jKey waits.
     */
    public final void applyConfig(AppInfo info) {
        ReportConfig config = ReportSdk.config;
        if (config == null || !config.isEnabled()) {
            Logger.log("InitConfigLoader" + " AppLog已禁止，忽略jkey");
            return;
        }

        if (TextUtils.isEmpty(info.jKey)) {
            Logger.log("InitConfigLoader" + " jkey为空，开始轮询AppLog配置");
            AppLogInitializer.instance.startPolling(0L);
        } else if ("0".equals(info.jKey)) {
            Logger.log("InitConfigLoader" + " jkey=0，无需初始化，无需轮询");
        } else if (PayRequest.hasEvent(info.jKey)) {
            Logger.log("InitConfigLoader jkey=" + info.jKey + "，且事件已经发生，开始初始化AppLog");
            AppLogInitializer.instance.initWithAppKey(info.jAppKey);
        } else {
            Logger.log("InitConfigLoader jkey=" + info.jKey + "，等待事件发生");
        }
    }
}
