/*
 * Declares the full surface of a tracker: initialization with an AppConfig, event and profile
 * reporting, user and device identity, headers, sessions, page and view annotations, exposure
 * observation, deep links and callback registration. Only signatures are given, and
 * implementations are looked up by name through TrackerProvider. Nullability and threading
 * annotations state each method's contract to callers but are not enforced at runtime.
 */
package app.tracker;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import callback.JsonCallback;
import core.IdentityProvider;
import data.DataListener;
import data.DynamicValue;
import encrypt.Encryptor;
import session.SessionListener;

public interface AppTracker {
    void setLocation(float latitude, float longitude, String type);

    void setViewId(@NonNull View view, @NonNull String id);

    void bindIdentity(Map<String, String> map, IDBindCallback iDBindCallback);

    @Nullable
    String getUserUniqueId();

    Map<String, String> getRequestHeaders();

    void setContext(@NonNull Context context);

    String getDeviceId();

    DynamicValue getDynamicValue(@NonNull String key);

    /**
     * Deprecated, as is its counterpart isEncrypted further down.
     */
    @Deprecated
    void setEncrypted(boolean encrypted);

    void setViewProperties(View view, JSONObject properties);

    /**
     * Takes the settings object with both arguments marked non-null; initWithActivity is the
     * variant that also receives an Activity.
     */
    void init(@NonNull Context context, @NonNull AppConfig config);

    void setAccount(Account account);

    void setUserUniqueId(@NonNull String id);

    void setPrivacyMode(boolean privacyMode);

    void onActivityResumed(@NonNull Activity activity, int hashCode);

    void registerConfigCallback(@Nullable ConfigCallback callback);

    void userProfileSetOnce(JSONObject profile, JsonCallback callback);

    void ignoreView(View view);

    void setHeaderInfo(HashMap<String, Object> headerInfo);

    @NonNull
    String getSsid();

    @Nullable
    AppConfig getConfig();

    @NonNull
    JSONObject getHeader();

    /**
     * Declares checked reflection and JSON exceptions, so every caller must catch or rethrow all
     * of them.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException;

    JsonListener getJsonListener();

    /**
     * params may be null; trackEventWithType takes an extra int type, and onEvent and sendEvent
     * accept the same event-and-JSON pair.
     */
    void trackEvent(@NonNull String event, @Nullable JSONObject params);

    @NonNull
    String getInstallId();

    void startSession(int type, SessionCallback callback);

    void preInit(@NonNull Context context);

    void setUserAgent(String userAgent);

    /**
     * Both identifiers are nullable, so either may be passed as null.
     */
    void setUserIds(@Nullable String first, @Nullable String second);

    void setChannel(String channel);

    @NonNull
    String getUdid();

    void setCommonHeaders(Map<String, String> headers);

    @NonNull
    String getOpenUdid();

    @Nullable
    TrackerPlugin getPlugin();

    ViewExposureManager getViewExposureManager();

    void setExtraHeader(JSONObject header);

    void setAppInfo(AppInfo appInfo);

    void setPageTitle(Object page, String title);

    @NonNull
    String getClientUdid();

    void setPlugin(TrackerPlugin plugin);

    void removeValueCallback(ValueCallback callback);

    @Deprecated
    boolean isEncrypted();

    JSONObject getViewProperties(View view);

    void profileSet(JSONObject profile);

    void clearData();

    boolean isPageIgnored(Class<?> pageClass);

    /**
     * Paired with removeReportCallback, which takes the same callback instance back out.
     */
    void addReportCallback(ReportCallback callback);

    @Nullable
    IdentityProvider getIdentityProvider();

    void setFlushInterval(long interval);

    @Nullable
    AppInfo getAppInfo();

    void setHeaderValue(String key, Object value);

    void onEvent(@NonNull String event, @Nullable JSONObject params);

    void profileSetOnce(JSONObject profile);

    boolean isNewUser();

    void addEventListener(EventListener eventListener);

    void setLanguage(@NonNull String language);

    void addHeader(@NonNull String key, @NonNull String value);

    void addDataListener(DataListener dataListener);

    void setRegion(@NonNull String region);

    void setJsonListener(JsonListener listener);

    /**
     * The type parameter is inferred from defaultValue, and the result is still marked nullable
     * even when a default is given; getTypedConfigValue additionally takes an explicit Class.
     */
    @Nullable
    <T> T getConfigValue(String key, T defaultValue);

    void stopViewExposure(View view);

    boolean isBridgeEnabled();

    String addCommonParams(Context context, String url, boolean isApi, Level level);

    void setDeepLinkEnabled(boolean enabled);

    boolean isExposureEnabled();

    void removeHeaderInfo(@NonNull String key);

    void removeEventListener(EventListener eventListener);

    @Nullable
    JSONObject getAbConfigs();

    @WorkerThread
    void flush();

    void ignorePages(Class<?>... pageClasses);

    void setViewLabel(@NonNull View view, @NonNull String label);

    @Deprecated
    String getAbVersion();

    @NonNull
    String getAppId();

    Context getContext();

    @NonNull
    String getSessionId();

    void userProfileSet(JSONObject profile, JsonCallback callback);

    boolean isViewIgnored(View view);

    void observeViewExposure(View view, JSONObject params);

    void setIdentityProvider(@NonNull IdentityProvider provider);

    @NonNull
    String getUserId();

    @NonNull
    String getSdkVersion();

    <T> T getTypedConfigValue(String key, T defaultValue, Class<T> type);

    void profileIncrement(JSONObject profile);

    void setDialogName(Dialog dialog, String name);

    void initWithActivity(@NonNull Context context, @NonNull AppConfig config, Activity activity);

    @AnyThread
    void setConfigCallback(@Nullable ConfigCallback callback);

    void ignorePage(Object page);

    void setExternalAbVersion(@Nullable String version);

    boolean isDeepLinkEnabled();

    void trackPages(Class<?>... pageClasses);

    @NonNull
    String getChannel();

    void setAdvertisingId(String id);

    void trackBundleEvent(@NonNull String event, @Nullable Bundle params);

    void setAppName(String name);

    /**
     * Takes a listener and a page callback together; removeEventObserver takes the same pair to
     * undo the registration.
     */
    void addEventObserver(EventListener eventListener, PageEventCallback callback);

    void setTrackEnabled(boolean enabled, String name);

    boolean isPrivacyMode();

    void startNewSession();

    void profileAppend(JSONObject profile);

    void removeReportCallback(ReportCallback callback);

    void setExposureEnabled(boolean enabled);

    void profileUnset(JSONObject profile);

    void setActivityProperties(Activity activity, JSONObject properties);

    void setViewName(View view, String name);

    /**
     * Marked non-null, unlike AppConfig.getEncryptor, which returns a field that starts out null.
     */
    @NonNull
    Encryptor getEncryptor();

    void setReferrer(String referrer);

    /**
     * Paired with removeValueCallback, which takes the same instance back out.
     */
    void addValueCallback(ValueCallback callback);

    boolean isH5CollectEnabled();

    boolean hasStarted();

    void setSource(@NonNull String source);

    @WorkerThread
    void refreshConfig();

    void start();

    void stop();

    void removeEventObserver(EventListener eventListener, PageEventCallback callback);

    void trackBundleEventWithType(@NonNull String event, @Nullable Bundle params, int type);

    void onActivityPaused(Activity activity);

    String getUserAgent();

    void setUriPrefix(@NonNull String prefix);

    void setSessionListener(SessionListener listener);

    void setUserId(Long userId);

    @NonNull
    String getDeviceToken();

    void setStateObserver(StateObserver observer);

    void setPageProperties(Object page, JSONObject properties);

    void sendEvent(String event, JSONObject params);

    void fillRequestParams(Context context, Map<String, String> params, boolean isApi, Level level);

    void trackEventWithType(@NonNull String event, @Nullable JSONObject params, int type);

    void setBlockedEvents(List<String> events, boolean block);
}
