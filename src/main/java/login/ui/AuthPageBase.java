/*
 * Holds what a one-key login page needs: the host Activity, the PhoneNumberAuthHelper, and four
 * visibility flags for alternative login entries, all false until a caller sets them.
 */
package login.ui;

import android.app.Activity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPageBase {
    public final Activity activity;
    public final PhoneNumberAuthHelper authHelper;
    public boolean aliPayVisible = false;
    public boolean huaweiVisible = false;
    public boolean honorVisible = false;
    public boolean wechatVisible = false;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    /**
     * Reads the application display density once after DimenUtil.applyDensity and again after
     * DimenUtil.restoreDensity; orientation is only compared with 3.
     */
    public final void adjustForOrientation(int orientation) {
        DimenUtil.applyDensity(activity);
        float density = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        DimenUtil.restoreDensity(activity);
        float r2 = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        activity.getWindowManager().getDefaultDisplay().getRotation();
        if (orientation == 3) {
            activity.getRequestedOrientation();
        }
    }

}
