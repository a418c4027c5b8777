/*
 * Static entry point: init records the app parameters and callback and hands them to the client.
 * Each account call wraps a fixed request code in an ApiRequest and passes it, with the caller's
 * callback, to FileUtil.sendRequest, so results come back through that callback rather than a
 * return value.
 */
package com.hihonor.appmarketjointsdk.sdk;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import joint.AMJointClient;
import joint.FileUtil;

/**
 * android sdk 的入口类
 */
@Keep
public class AMJointSdk {


    public static AppParams initParams;
    public static APICallback initCallback;


    /**
     * The static fields are assigned before the client init runs, so they already hold these
     * values during that call; a later init call overwrites both.
     */
    public static void init(AppParams initParams ,APICallback initCallback) {
        AMJointSdk.initParams = initParams;
        AMJointSdk.initCallback = initCallback;
        AMJointClient.init(initParams, initCallback);
    }




    /**
     * 拉起登录，结果通过callback返回
     */
    public static void doLogin(APICallback actionType1) {
        // Each method uses its own code (5101 here, then 5104, 5103, 5102 and 5105), and the code
        // is the only thing that tells these requests apart.
        ApiRequest apiRequest = new ApiRequest(5101);
        FileUtil.sendRequest(apiRequest, actionType1);
    }

    public static void isLogin(APICallback actionType1) {
        ApiRequest apiRequest = new ApiRequest(5104);
        FileUtil.sendRequest(apiRequest, actionType1);
    }

    public static void doAccountInfo(APICallback actionType1) {
        ApiRequest apiRequest = new ApiRequest(5103);
        FileUtil.sendRequest(apiRequest, actionType1);
    }

    public static void doAccountAuthCancel(APICallback actionType1) {
        ApiRequest apiRequest = new ApiRequest(5102);
        FileUtil.sendRequest(apiRequest, actionType1);
    }

    // 暂不开放登出接口
    private static void doLoginOut(APICallback actionType1) {
        ApiRequest apiRequest = new ApiRequest(5105);
        FileUtil.sendRequest(apiRequest, actionType1);
    }



}
