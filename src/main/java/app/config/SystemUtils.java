/*
 * Static system helpers: reading a stream into a string, reading a system property, checking for
 * su binaries, and telling whether this is the main process or a named sub-process. The process
 * name is looked up once and kept in a static field.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;

/**
 * <p> 一些常用的系统工具方法<br>
 */
public class SystemUtils {

    /**
     * 读取输入流里面的内容
     */
    public static String readStream(BufferedInputStream in) {
        // Reads 512-byte chunks until read returns -1. An exception ends reading and returns what
        // was read so far, and the stream is not closed here.
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        int len = 0;
        try {
            do {
                len = in.read(buffer);
                if (len > 0) {
                    sb.append(new String(buffer, 0, len));
                }
            } while (len != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getSystemProperty(String name) {
        // android.os.SystemProperties.get is called through reflection, and any failure gives
        // null.
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object result = properties.getMethod("get", String.class).invoke(null, name);
            return result == null ? null : (String) result;
        }catch(Exception e){
            return null;
        }
    }

    public static boolean isRooted(){
        String[] paths = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };

        // Returns true as soon as any listed su path exists.
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static String processName;
    /**
     * 判断是否为主进程
     * @param processSuffix 进程名称后缀部分，suffix不为null的时候，以 “:” 拼接在包名后面
     */
    public static boolean isMainProcess(Context context, String processSuffix) {
        // Android P and later get the name from Application.getProcessName. Older versions call
        // ActivityThread.currentProcessName by reflection and fall back to the package name.
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    processName = (String) Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentProcessName")
                            .invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }

        String curProcessName = processName;
        String packageName = context.getPackageName();
        // With package "com.x" and process "com.x:push", a null suffix gives false and the suffix
        // "push" gives true. An empty name, or one not starting with the package name, gives true.
        if(!TextUtils.isEmpty(curProcessName)){
            //主进程名称应该为 “包名”或者“包名:xxx”
            if(curProcessName.startsWith(packageName)){
                if(processSuffix == null){
                    return packageName.equals(curProcessName);
                }

                // This local shadows the static processName, which stays unchanged.
                String processName = packageName + ":" + processSuffix;
                return processName.equals(curProcessName);
            }
        }

        return true;
    }

    public static Boolean cachedFlag;
}
