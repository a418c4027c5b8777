// Stand-in for the com.fun.report attribution/report SDK (served by no registry): the members the app calls, reporting nothing.
package com.fun.report.sdk;

import android.content.Context;

import java.util.Map;

import app.config.ReportConfig;

public class FunReportSdk {
    private static final FunReportSdk INSTANCE = new FunReportSdk();
    private ReportConfig config;

    public static FunReportSdk getInstance() { return INSTANCE; }

    public static FunReportSdk b() { return INSTANCE; }

    public void init(Context context, ReportConfig config) {
        this.config = config;
        if (config.listener != null) config.listener.onComplete();
    }

    /** Whether reporting is switched on: only once init has run with an enabled config. */
    public boolean f() { return config != null && config.enabled; }

    public void g(String eventKey, Map<String, ?> params) { }

    public void i(String eventKey, Map<String, ?> params) { }

    public void reportEvent(String eventKey) { }

    public void reportEventWithData(String eventKey, Map<String, ?> data) { }

    public void onEvent(String eventKey) { }

    public void onEventWithParams(String eventKey, Map<String, ?> params) { }
}
