/*
 * Static device and package helpers: MD5 hex digests, a reflective phone-state permission check, a
 * package presence test, a cached version code, the build channel metadata and the mobile data
 * network type.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils {
    /**
     * Process-wide cache for getVersionCode; it stays null until a lookup runs with a non-null
     * Context.
     */
    public static String versionCode;
    public static String cachedString;

    /**
     * Hashes the default-charset bytes of s and returns an empty string only when MD5 is
     * unavailable.
     */
    public static String md5(String s) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(s.getBytes());
            byte[] bs = instance.digest();
            StringBuilder builder = new StringBuilder();
            // Each byte is masked to 0..255 and ORed with 0xffffff00, which gives eight hex
            // characters; for example 0x0a becomes ffffff0a, and substring(6) keeps 0a, leading
            // zero included.
            for (byte b : bs) {
                // two lowercase hex digits per byte
                builder.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        boolean granted = false;
        if (context != null) {
            try {
                // Calls checkSelfPermission reflectively; a result of 0 means granted, and any
                // exception leaves the answer false.
                if (((Integer) Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class)
                        .invoke(context, "android.permission.READ_PHONE_STATE")).intValue() == 0) {
                    granted = true;
                }
            } catch (Throwable e) {}
        }
        return granted;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static String getVersionCode(Context context) {
        // A failed lookup caches an empty string, so the lookup is not tried again for the rest of
        // the process.
        if (versionCode == null && context != null) {
            try {
                versionCode = String.valueOf(
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Throwable e) {
                e.printStackTrace();
                versionCode = "";
            }
        }
        return versionCode;
    }

    public static String getChannel(Context context) {
        try {
            // Any exception while reading the app.build.channel metadata yields an empty string.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getString("app.build.channel", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getNetworkType(Context context) {
        TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
        // Returns 0 when there is no TelephonyManager or READ_PHONE_STATE is not granted.
        if (systemService != null && hasPhoneStatePermission(context)) {
            return systemService.getDataNetworkType();
        }
        return 0;
    }
}
