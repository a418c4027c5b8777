/*
 * Uses the provider's startup callback as an initialization hook: when the process starts,
 * onCreate hands the application context and the client's lifecycle listener to AppTraces once,
 * and only in the main process. The data methods do no work and return null or 0, so the provider
 * serves no content.
 */
package com.hihonor.appmarketjointsdk.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import joint.AMJointClient;

import util.ProcessUtil;

public class GcUnionInitProvider extends ContentProvider {

    /**
     * 仅在主进程中注册一次应用上下文与生命周期监听
     */
    @Override
    public boolean onCreate() {
        // Assumes the provider's context is the Application instance; the cast throws
        // ClassCastException otherwise.
        Application application = (Application) getContext();
        // static read, triggers initialization of the client class
        boolean loaded = AMJointClient.isLoaded;
        // The main process is recognised by its name equalling the package name; the static flag
        // keeps a second onCreate in the same process from registering again.
        if (application.getApplicationInfo().packageName.equals(ProcessUtil.getProcessName(application))
                && !AMJointClient.applicationRegistered) {
            // The flag is set first, then the listener and context, and onApplicationRegistered
            // runs last, so the client is notified only after AppTraces holds both.
            AMJointClient.applicationRegistered = true;
            AppTraces.setLifecycleListener(AMJointClient.lifecycleListener);
            AppTraces.setApplicationContext(application);
            AMJointClient.onApplicationRegistered();
        } else {
            AmJointLog.i("AMJointDispatcherClient", "setApplication, child process not register!");
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(
            @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }




}
