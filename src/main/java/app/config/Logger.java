/*
 * Debug-only logging: both methods print only while ReportSdk.isDebug() is true. logAll joins its
 * values with spaces, printing null as "null" and ending with a trailing space.
 */
package app.config;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

/**
 * <p> 日志打印<br>
 */
public class Logger {

    public static void log(String msg) {
        if (ReportSdk.isDebug()) {
            Log.d("FunReportSdk", msg);
        }
    }

    public static void logAll(Object... values) {
        if (ReportSdk.isDebug()) {
            StringBuilder sb = new StringBuilder();
            for (Object value : values) {
                sb.append(value).append(" ");
            }
            Log.d("FunReportSdk", sb.toString());
        }
    }
}
