/*
 * Decides whether the current process is the app's main process, resolving the process name once
 * and caching it in a static field.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public final class ProcessUtils {
    public static String processName;

    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(ProcessUtils.processName)) {
            // API 28 and later expose the name directly; older versions call
            // ActivityThread.currentProcessName reflectively and fall back to the package name if
            // that fails.
            if (Build.VERSION.SDK_INT >= 28) {
                ProcessUtils.processName = Application.getProcessName();
            } else {
                try {
                    ProcessUtils.processName = (String) Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentProcessName", null).invoke(null, null);
                } catch (Exception e) {
                    ProcessUtils.processName = context.getPackageName();
                }
            }
        }
        Log.e("", StringBuilders.of("process name : ").append(ProcessUtils.processName).toString());
        String name = ProcessUtils.processName;
        String packageName = context.getPackageName();
        // Only a name that starts with the package name but differs from it returns false, for
        // example com.app:push for package com.app; an empty or unrelated name counts as the main
        // process.
        if (!TextUtils.isEmpty(name) && name.startsWith(packageName)) {
            return packageName.equals(name);
        }
        return true;
    }
}
