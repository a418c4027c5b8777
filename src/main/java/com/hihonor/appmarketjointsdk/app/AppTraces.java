/*
 * Tracks the host app's activities by registering an instance of this class as the Application's
 * lifecycle callback, so each create and destroy updates a shared static list and counters.
 * setApplicationContext must run first: it stores the application and its resources and registers
 * the callbacks, and without it the list stays empty. The foreground lookup tries the weakly held
 * last-created activity, then the list from newest to oldest, then reflection on the framework's
 * activity thread. When a lifecycle listener is set, pre-create may load plugin resources and
 * resume is forwarded to AMJointClient.onResume.
 */
package com.hihonor.appmarketjointsdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import joint.AMJointClient;
import listener.LifecycleListener;

/**
 * 记录ActivityStack
 */
@Keep
@SuppressLint("StaticFieldLeak")
public class AppTraces implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityStack";
    /**
     * Activities in creation order: appended on create and removed on destroy, so the last element
     * is the newest one not yet destroyed.
     */
    private static final LinkedList<Activity> activityList = new LinkedList<>();
    @Keep
    public static Application application;
    @Keep
    public static Resources resources;
    /**
     * Equals creates minus destroys seen since registration, so it can go negative if activities
     * existed before register ran.
     */
    public static int activityCreateCount = 0;
    /**
     * Equals starts minus stops, so it counts activities currently in the started state, even
     * though the logs call it a resume count.
     */
    public static int activityStartCount = 0;
    /**
     * While null, pre-create loads nothing and resume is not forwarded; only logging and
     * bookkeeping happen.
     */
    private static LifecycleListener mActivityLifecycleListener = null;
    /**
     * Held weakly so a destroyed activity is not kept alive. It is replaced on every create and
     * never cleared, so it can point at a finishing activity; getTopActivity checks for that.
     */
    private static WeakReference<Activity> currentShowActivity = null;

    /**
     * Calls finishAffinity on every tracked activity, then kills this process. Any Throwable
     * thrown on the way is logged instead of propagated.
     */
    public static void finishAllActivityAndKillSelf() {
        try {
            Iterator<Activity> iterator = activityList.iterator();
            while (iterator.hasNext()) {
                iterator.next().finishAffinity();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            AmJointLog.d(TAG, "主动退出kill");
        } catch (Throwable e) {
            AmJointLog.e(TAG, "finishAllActivityAndKillSelf:", e);
        }
    }

    public static Activity getForegroundActivity() {
        return getTopActivity();
    }

    /**
     * Returns a new list, newest first, leaving activityList untouched; an empty source gives an
     * empty result.
     */
    private static LinkedList<Activity> getReverseList() {
        LinkedList<Activity> ret = new LinkedList<>();
        if (!activityList.isEmpty()) {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                ret.add(activityList.get(i));
            }
        }
        return ret;
    }

    /**
     * Three fallbacks in turn. For example, if the remembered activity A is finishing and the list
     * is [B, A], the reversed scan skips A and returns B. It reaches reflection only when every
     * tracked activity is finishing or destroyed.
     */
    private static Activity getTopActivity() {
        if (currentShowActivity != null && currentShowActivity.get() != null) {
            Activity activity = currentShowActivity.get();
            if (activity != null
                    && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                return activity;
            }
        }
        for (Activity activity : getReverseList()) {
            if (!activity.isFinishing()
                && !activity.isDestroyed()) {
                return activity;
            }
        }
        return getTopActivityByReflect();
    }

    /**
     * Reads ActivityThread's private mActivities map and returns the activity of the first record
     * whose paused flag is false. It returns null when every record is paused or when a listed
     * reflection exception occurs; that exception is logged as a warning.
     */
    @SuppressLint({"PrivateApi","DiscouragedPrivateApi"})
    private static Activity getTopActivityByReflect() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | NoSuchFieldException e) {
            AmJointLog.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Each call adds a new callback instance, so registering twice would count every lifecycle
     * event twice.
     */
    private static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new AppTraces());
    }

    /**
     * Must be called before activities are tracked; a null app throws at getResources before
     * anything is registered.
     */
    public static void setApplicationContext(Application app) {
        application = app;
        resources = app.getResources();
        register(app);
    }

    /**
     * Replaces any earlier listener; passing null turns off resource loading and resume
     * forwarding.
     */
    public static void setLifecycleListener(LifecycleListener lifecycleListener) {
        mActivityLifecycleListener = lifecycleListener;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AmJointLog.d(TAG, "app onActivityCreated");
        activityCreateCount++;
        // Added at create rather than start, so backgrounded activities stay in the list until
        // destroyed.
        activityList.add(activity);
        // The newest created activity becomes the preferred top candidate even before it is
        // started.
        currentShowActivity = new WeakReference<>(activity);
        if (mActivityLifecycleListener != null) {
            // The cast makes a listener that does not implement LifecycleListener.Callback throw
            // ClassCastException here.
            LifecycleListener.Callback callback = (LifecycleListener.Callback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityDestroyed " + activity);
        activityCreateCount--;
        // Removes the first matching element; an activity created before registration is absent,
        // and removing it leaves the list unchanged.
        activityList.remove(activity);
        // Uses <= 0 because the counter goes to -1 when an activity created before registration is
        // destroyed.
        if (activityCreateCount <= 0) {
            AmJointLog.d(TAG, "app Destroyed");
        }
        if (mActivityLifecycleListener != null) {
            LifecycleListener.Callback callback = (LifecycleListener.Callback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityPaused " + activity.getClass().getName());
        if (mActivityLifecycleListener != null) {
            LifecycleListener.Callback callback = (LifecycleListener.Callback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (mActivityLifecycleListener != null) {
            // Requires the listener to be an AMJointClient.DispatcherCallback; any other type
            // throws ClassCastException.
            LifecycleListener.Callback callback = (AMJointClient.DispatcherCallback) mActivityLifecycleListener;
            // load the plugin resources into both the activity and the application
            if (AMJointClient.resourceLoadFlag != 0) {
                PluginManager.loadResource(activity, "hihonor_gcjointsdk.img");
                PluginManager.loadResource(application, "hihonor_gcjointsdk.img");
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityResumed " + activity.getClass().getName());
        if (mActivityLifecycleListener != null) {
            // Same DispatcherCallback requirement as in pre-create. The resume is forwarded only
            // while a listener is set.
            LifecycleListener.Callback callback = (AMJointClient.DispatcherCallback) mActivityLifecycleListener;
            AmJointLog.d("AMJointDispatcherClient", "onResume" + activity);
            AMJointClient.onResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AmJointLog.d(TAG, "app onActivitySaveInstanceState, activity= " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStartCount++;
        AmJointLog.d(TAG, "app onActivityStarted " + activity);
        AmJointLog.d(TAG, "app onActivityStarted, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
        if (mActivityLifecycleListener != null) {
            LifecycleListener.Callback callback = (LifecycleListener.Callback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Paired with the increment in onActivityStarted, so the counter is back to zero once
        // every started activity has stopped.
        activityStartCount--;
        AmJointLog.d(TAG, "app onActivityStopped " + activity);
        AmJointLog.d(TAG, "app onActivityStopped, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
        if (mActivityLifecycleListener != null) {
            LifecycleListener.Callback callback = (LifecycleListener.Callback) mActivityLifecycleListener;
        }
    }
}
