/*
 * Wraps three environment checks so callers get a plain boolean: if a check throws
 * DetectNotSupportedException, the error is logged under the "detect" tag and false is returned,
 * so "unsupported" and "not detected" look the same to callers.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.content.Context;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.secure.android.common.detect.S;

import secure.secure.detect.secure.secure.secure.secure.DetectNotSupportedException;

import joint.FileUtil;

@Keep
public class DetectUtil {

    /**
     * 判断当前设备是否存在Root特征
     *
     * @return boolean
     */
    @Keep
    public static boolean isRooted() {
        try {
            // True if either check is true; || skips the second check once the first returns true.
            return S.idj()
                    || S.irtj();
        } catch (DetectNotSupportedException e) {
            AmJointLog.e("detect", "unsupported isRooted : " + e.getLocalizedMessage());
        }
        return false;
    }


    /**
     * 代理检测
     *
     * @param context 上下文
     * @return isProxy
     */
    @Keep
    public static boolean isProxy(Context context) {
        try {
            // Only DetectNotSupportedException is caught; other exceptions from these calls still
            // propagate to the caller.
            return FileUtil.isProxyEnvironment(context);
        } catch (DetectNotSupportedException e) {
            AmJointLog.e("detect", "unsupported isProxy : " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 模拟器判断
     *
     * @return isEmulator
     */
    @Keep
    public static boolean isEmulator() {
        try {
            return S.iej();
        } catch (DetectNotSupportedException e) {
            AmJointLog.e("detect", "unsupported isEmulator : " + e.getLocalizedMessage());
        }
        return false;
    }
}
