/*
 * Static client that loads a plugin, builds a dispatcher from it and routes the SDK initialization
 * and other API requests through that dispatcher. installPlugin runs first, on a background
 * thread: it installs the plugin in the main process, calls initDispatcher and sends request 5201.
 * init then throttles repeated calls and runs startInit in the background, which validates the
 * parameters and sends request 5001; the result of that request sets sdkInited. Other requests go
 * through doApiRequest, where runWhenReady rejects them until the dispatcher exists and, except
 * for 5001, until initialization has succeeded.
 */
package joint;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.IAMJointDispatcher;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.callback.RESULT;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import jointutil.InitRecord;
import jointutil.ProcessHelper;

import lifecycle.ActivityLifecycleListener;

import pluginres.PluginResources;

import pluginutil.PluginPaths;

import threads.ThreadUtils;

public class AMJointDispatcherClient {
    /**
     * initDispatcher sets this true after building the dispatcher and the plugin resources;
     * runWhenReady fails requests while it is false.
     */
    public static boolean dispatcherInited;
    public static boolean sdkInited;
    /**
     * 0 before any attempt and while a startInit attempt runs, 1 once an attempt has ended;
     * retryInitIfNeeded only retries when it is not 0.
     */
    public static int initState;
    public static IAMJointDispatcher dispatcher;
    /**
     * Counts retries scheduled by retryInitIfNeeded; no method here resets it, so once it reaches
     * 3 no more retries are scheduled.
     */
    public static final AtomicInteger retryCount = new AtomicInteger();
    /**
     * 2000 ms, used both as the minimum gap between accepted init calls and as the delay before a
     * retry.
     */
    public static final Long RETRY_DELAY = 2000L;
    // request codes that may run before the sdk init has succeeded
    public static final List<Integer> NO_INIT_REQUIRED_CODES = new ArrayList<>();
    /**
     * Maps each request's seq string to the caller's callback until the dispatcher delivers a
     * result.
     */
    public static final HashMap<String, APICallback> CALLBACKS = new HashMap<>();
    public static boolean applicationSet = false;
    public static int installStatus = 0;
    public static final ActivityLifecycleListener LIFECYCLE_LISTENER = new ActivityLifecycleListener.Adapter() {};

    static {
        // 5001 is the init request that startInit sends, so it has to pass the gate before
        // sdkInited can ever become true.
        NO_INIT_REQUIRED_CODES.add(Integer.valueOf(5001));
    }

    public static void initDispatcher() {
        AmJointLog.i("AMJointDispatcherClient", "initDispachter");
        try {
            // The dispatcher class lives in the plugin, so it is loaded through the plugin's class
            // loader and constructed with the Application.
            ClassLoader classLoader = PluginManager.getClassLoader(AppTraces.application, "hihonor_gcjointsdk.img");
            assert classLoader != null;
            dispatcher = (IAMJointDispatcher) classLoader
                    .loadClass("com.hihonor.appmarketjointsdk.core.AMJointDispatcher")
                    .getConstructor(Application.class).newInstance(AppTraces.application);
            String pluginPath = PluginPaths.getPluginPath(AppTraces.application, "hihonor_gcjointsdk.img");
            PackageInfo orCreatePkgInfo = PluginManager.getOrCreatePkgInfo(AppTraces.application, pluginPath);
            assert orCreatePkgInfo != null;
            // Combines the host resources with the plugin's own resources so that plugin code can
            // resolve its resources.
            AppTraces.resources = new PluginResources(AppTraces.application.getResources(),
                    AppTraces.application.getPackageManager()
                    .getResourcesForApplication(orCreatePkgInfo.applicationInfo));
            dispatcherInited = true;
            AmJointLog.i("AMJointDispatcherClient", "dispatcher inited");
        } catch (Throwable e) {
            AmJointLog.e("AMJointDispatcherClient", "init dispatcher error", e);
        }
    }

    /**
     * Failures are delivered on the UI thread and accepted work runs on a background thread. For
     * example, request 5201 sent before init has succeeded gets SDK_INIT_FAILED, while 5001 goes
     * ahead.
     */
    public static void runWhenReady(int requestCode, APICallback callback, Runnable runnable) {
        if (!dispatcherInited) {
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    ErrorCode code = ErrorCode.SDK_LOAD_FAILED;
                    callback.onFailure(code.getCode(), code.getMessage());
                }
            });
            return;
        }
        if (!NO_INIT_REQUIRED_CODES.contains(requestCode) && !sdkInited) {
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    ErrorCode code = ErrorCode.SDK_INIT_FAILED;
                    callback.onFailure(code.getCode(), code.getMessage());
                }
            });
            return;
        }
        ThreadUtils.runInBackground(runnable);
    }

    public static void retryInitIfNeeded(Activity activity) {
        // Retries only when init has not succeeded, an attempt has ended, the dispatcher exists
        // and init parameters were stored.
        if (!sdkInited && initState != 0 && dispatcherInited && AMJointSdk.initParams != null) {
            if (activity.getComponentName().getClassName()
                    .equals("com.hihonor.appmarketjointsdk.sdk.proxy.activity.HonorStandardProxyActivity")) {
                int intExtra = activity.getIntent().getIntExtra("DIALOG_TYPE", 0);
                AmJointLog.d("AMJointDispatcherClient", "dialogType is :" + intExtra);
                // When the proxy activity carries DIALOG_TYPE 1, the authorization dialog case
                // named in the log, no retry is scheduled.
                if (intExtra == 1) {
                    AmJointLog.i("AMJointDispatcherClient", "No need to reinitialize when show to authorize the dialog");
                    return;
                }
            }
            // getAndIncrement lets counts 0, 1 and 2 through, so calls from the fourth onward do
            // nothing; each retry still passes through init's throttle.
            if (retryCount.getAndIncrement() < 3) {
                Runnable runnable = () -> {
                    AmJointLog.d("AMJointDispatcherClient", "retry sdk init...");
                    init(AMJointSdk.initParams, AMJointSdk.initCallback);
                };
                ThreadUtils.MAIN_HANDLER.postDelayed(runnable, RETRY_DELAY);
            }
        }
    }

    public static void doApiRequest(ApiRequest request, APICallback callback) {
        runWhenReady(request.requestCode, callback, () -> {
            // seq joins a UUID, the time, the request hash and the callback hash with dashes, and
            // a null callback leaves a trailing dash. It is set on the request so the result can
            // be matched back to the caller.
            StringBuilder builder = new StringBuilder();
            builder.append(UUID.randomUUID().toString());
            builder.append("-");
            builder.append(System.currentTimeMillis());
            builder.append("-");
            builder.append(request.hashCode());
            builder.append("-");
            if (callback != null) {
                builder.append(callback.hashCode());
            }
            String seq = builder.toString();
            request.setSeq(seq);
            CALLBACKS.put(seq, callback);
            dispatcher.doApiRequest(request, (ApiResult result) -> {
                AmJointLog.d("AMJointDispatcherClient", "apiResult success requestCode: " + result.requestCode);
                try {
                    // The callback is captured here, so the posted runnable still has it after the
                    // map entry is removed in finally.
                    APICallback pending = CALLBACKS.get(seq);
                    if (pending != null) {
                        ThreadUtils.runOnUiThread(() -> {
                            int resultCode = result.resultCode;
                            RESULT ok = RESULT.OK;
                            // An OK code calls onSuccess with the result text, or OK's default
                            // message when the text is empty; any other code calls onFailure with
                            // the text or FAIL's message.
                            if (resultCode == ok.getCode()) {
                                pending.onSuccess(!TextUtils.isEmpty(result.result) ? result.result
                                        : ok.getErrorMsg());
                            } else {
                                pending.onFailure(result.resultCode,
                                        !TextUtils.isEmpty(result.result) ? result.result
                                        : RESULT.FAIL.getErrorMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    AmJointLog.e("AMJointDispatcherClient", "onResult:", e);
                } finally {
                    CALLBACKS.remove(result.seq);
                }
            });
        });
    }

    public static void init(AppParams params, APICallback callback) {
        Long retryDelay = RETRY_DELAY;
        long currentTimeMillis = System.currentTimeMillis();
        Boolean tooSoon;
        // A call within 2000 ms of the last accepted call is dropped, and only accepted calls
        // update lastInitTime. For example, after a call accepted at 10000, a call at 11500 is
        // dropped and one at 12500 runs; the abs also drops calls when the clock has moved back by
        // less than the gap.
        if (Math.abs(currentTimeMillis - InitRecord.lastInitTime.longValue()) < retryDelay) {
            tooSoon = Boolean.TRUE;
        } else {
            InitRecord.lastInitTime = currentTimeMillis;
            tooSoon = Boolean.FALSE;
        }
        if (tooSoon) {
            AmJointLog.d("AMJointDispatcherClient",
                    "\u77ed\u65f6\u95f4\u5185\uff0c\u7981\u6b62\u91cd\u590dinit\u521d\u59cb\u5316...");
            return;
        }
        AmJointLog.i("AMJointDispatcherClient", "sdk init...");
        ThreadUtils.runInBackground(() -> startInit(params, callback));
    }

    public static boolean setSdkInited(boolean inited) {
        sdkInited = inited;
        return inited;
    }

    public static void installPlugin() {
        AmJointLog.i("AMJointDispatcherClient", "installPlugin");
        // Logging in both log utilities is switched off before any plugin work starts.
        Boolean logEnabled = Boolean.FALSE;
        SdkLogUtil.enable(logEnabled);
        AmJointLog.enable(logEnabled);
        ThreadUtils.runInBackground(() -> {
            try {
                // Installation is refused outside the main process; the exception is caught below
                // and only logged.
                if (!AppTraces.application.getApplicationInfo().packageName
                        .equals(ProcessHelper.getProcessName(AppTraces.application))) {
                    throw new RuntimeException("must init in main process!");
                }
                installStatus = PluginManager.installPlugin(AppTraces.application, "hihonor_gcjointsdk.img",
                        "hihonor_gcjointsdk_20005301.img", false);
                AmJointLog.i("AMJointDispatcherClient", "installPlugin, status = " + installStatus);
                // A status of 0 stops before initDispatcher, which leaves dispatcherInited false.
                if (installStatus == 0) {
                    throw new RuntimeException("install plugin failed!");
                }
                initDispatcher();
                if (dispatcherInited) {
                    // Request 5201 goes straight to the dispatcher, bypassing runWhenReady, and
                    // its result is only logged.
                    dispatcher.doApiRequest(new ApiRequest(5201),
                            (ApiResult result) -> AmJointLog.i("AMJointDispatcherClient",
                            "installPlugin onResult: resultCode is: " + result.resultCode + " resultMessage is:"
                            + result.result));
                }
            } catch (Throwable e) {
                Log.e("AMJointDispatcherClient", "installPlugin error", e);
            }
        });
    }

    public static void startInit(AppParams params, APICallback callback) {
        // Marks an attempt as running; each path below that ends the attempt sets initState back
        // to 1, and the throw path does so right away.
        initState = 0;
        if (!applicationSet) {
            initState = 1;
            throw new IllegalStateException("please call this method after setApplication");
        }
        AmJointLog.i("AMJointDispatcherClient", "init,isInitDispatcher = " + AMJointDispatcherClient.dispatcherInited);
        if (TextUtils.isEmpty(params.appId)) {
            // Validation failures set initState to 1 inside the posted runnable, so the value
            // changes only when the UI thread runs it.
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onFailure(ErrorCode.SDK_INIT_FAILED.getCode(), "AppID cannot be null!");
                }
                initState = 1;
            });
            return;
        }
        String json = GsonUtil.toJson(params);
        if (TextUtils.isEmpty(json)) {
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onFailure(ErrorCode.SDK_INIT_FAILED.getCode(),
                            "AppParams toJson onFailure, please check parameter again!");
                }
                initState = 1;
            });
            return;
        }
        if (!params.userPrivacyState) {
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    ErrorCode code = ErrorCode.USER_PRIVACY_NOT_AGREE;
                    callback.onFailure(code.getCode(), code.getMessage());
                }
                initState = 1;
            });
            return;
        }
        // Plugin resources are loaded into the Application, and into the foreground activity when
        // there is one, before the init request is sent.
        PluginManager.loadResource(AppTraces.application, "hihonor_gcjointsdk.img");
        Activity foregroundActivity = AppTraces.getForegroundActivity();
        if (foregroundActivity != null) {
            PluginManager.loadResource(foregroundActivity, "hihonor_gcjointsdk.img");
        }
        // If the dispatcher is not ready, runWhenReady calls this callback's onFailure with
        // SDK_LOAD_FAILED, so the same state updates below apply.
        doApiRequest(new ApiRequest(5001, json), new APICallback() {
            @Override
            public void onFailure(int code, String message) {
                AmJointLog.i("AMJointDispatcherClient", "startInit onFailure: code:" + code + ", msg:" + message);
                AMJointDispatcherClient.setSdkInited(false);
                AMJointDispatcherClient.initState = 1;
                ThreadUtils.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                    // the game cannot run without the accepted protocol
                    if (code == ErrorCode.GAME_STATE_DISAGREE_PROTOCOL.getCode()) {
                        // The shutdown is posted one second later, after the caller's onFailure
                        // above has run.
                        Runnable runnable = AppTraces::finishAllActivityAndKillSelf;
                        ThreadUtils.MAIN_HANDLER.postDelayed(runnable, 1000L);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                AmJointLog.i("AMJointDispatcherClient", "startInit onSuccess");
                AMJointDispatcherClient.setSdkInited(true);
                AMJointDispatcherClient.initState = 1;
                ThreadUtils.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                        // AMJointSdk.initCallback is cleared only when a callback was given;
                        // retryInitIfNeeded reads that field for its retries.
                        AMJointSdk.initCallback = null;
                    }
                });
            }
        });
    }
}
