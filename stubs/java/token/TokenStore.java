// Stand-in for the maker's base library's device-token helper (not obtainable): md5 of ANDROID_ID and package name.
package token;

import android.content.Context;
import android.provider.Settings;

import app.ui.DeviceUtils;

public class TokenStore {
    public static String token(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return DeviceUtils.md5(id + context.getPackageName());
    }

    /** A token injected for testing; none here. */
    public static String savedToken(Context context) {
        return null;
    }
}
