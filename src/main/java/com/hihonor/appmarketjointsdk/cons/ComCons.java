/*
 * Holds shared SDK constants: a version code and name, the plugin file name, keys for plugin
 * parameters and a dialog type, and fully qualified proxy activity class names.
 */
package com.hihonor.appmarketjointsdk.cons;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;

/**
 * 常量类
 */
@Keep
public interface ComCons {

     /**
      * Interface fields are implicitly public static final, so these primitive and string
      * constants are inlined into callers at compile time, and changing one means rebuilding those
      * callers.
      */
     int APP_MARKET_PRIVACY = 1;

    /**
     * sdk版本号
     */
    int SDK_VERSION_CODE = 20005301;

    /**
     * sdk version name
     */
    String SDK_VERSION_NAME = "2.0.5.301";

    String PLUGIN_NAME = "hihonor_gcjointsdk.img";


    /**
     * 插件入参key
     */
    String PARAM_USE_HOST_RESOURCES = "USE_HOST_RESOURCES";
    String PARAM_LAUNCH_COMPONENT = "LAUNCH_COMPONENT";

    String PARAM_PLUGIN_NAME = "PLUGIN_NAME";

    String PARAM_COMM_ACT_NAME = "PARAM_COMM_ACT_NAME";

    /**
     * dialog type key
     */
    String DIALOG_TYPE = "DIALOG_TYPE";

    /**
     * 代理类
     */
    String SDK_STAND_MODEL_PROXY_ACTIVITY_NAME = "com.hihonor.appmarketjointsdk.sdk.proxy.activity.HonorStandardProxyActivity";
    String SDK_STAND_MODEL_BACK_PROXY_ACTIVITY_NAME = "com.hihonor.appmarketjointsdk.sdk.proxy.activity.HonorStandardBackProxyActivity";


}
