/*
 * Static helpers that read device and app facts: upgrade status from package install times,
 * runtime permission checks, the mobile data network type, and the build channel from manifest
 * metadata, plus a JSON-to-map copy. Upgrade status and channel are kept in static fields, so
 * later calls skip the package lookup.
 */
package app.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fun.report.sdk.ReportSdk;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * <p> 设备信息 <br>
 */
public class DeviceInfo {

    public static Boolean upgradeUserCache;
    public static Boolean cachedFlag;
    public static String cachedValue;

    /**
     * 是否升级用户
     * @return 是否是升级用户，true：升级用户，false：新用户
     */
    public static boolean isUpgradeUser() {
        // The answer is cached after the first successful lookup. If the package lookup fails,
        // false is returned without caching, so the next call tries again.
        if (upgradeUserCache != null) {
            return upgradeUserCache;
        }

        try {
            Context context = ReportSdk.context;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // Equal times mean no update since install, so both at 1000 gives false; a later
            // lastUpdateTime gives true.
            upgradeUserCache = firstInstallTime == lastUpdateTime ? false : true;
            Logger.log("firstInstallTime=" + firstInstallTime + " lastUpdateTime=" + lastUpdateTime + " isUpgradeUser=" + upgradeUserCache);
            return upgradeUserCache;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 判断是否有对应权限
     * @return boolean 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean permissionGranted = false;
        try {
            // checkSelfPermission is called through reflection, and any failure counts as not
            // granted.
            Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
            int res = (Integer) method.invoke(context, permission);
            if (res == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }
        } catch (Throwable ignore) { ; }
        return permissionGranted;
    }

    /**
     * 网络类型获取
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the result stays 0, the same as TelephonyManager's unknown
        // network type.
        if (tm != null && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            networkType = tm.getDataNetworkType();
        }
        return networkType;
    }

    /**
     * app打包渠道
     */
    public static String appChannel = "";

    public static String getAppChannel(Context context) {
        // A missing metadata key yields "unknown", and a failed lookup stores "unknown" too. Only
        // a null metadata bundle leaves the channel empty, so the lookup repeats on the next call.
        if (TextUtils.isEmpty(appChannel)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    appChannel = bundle.getString("app.build.channel", "unknown");
                    Logger.log("appBuildChannel = " + appChannel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                appChannel = "unknown";
            }
        }

        return appChannel;
    }

    /**
     * Copies only top-level entries; nested objects and arrays stay as JSON values, and JSON null
     * stays as the JSONObject.NULL marker.
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value);
        }
        return map;
    }

    public static long cacheTime = -1;
}
