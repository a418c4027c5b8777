// Stand-in for the OAID helper library (not served by any registry): no OAID provider here, no encoding.
package oaid;

import android.content.Context;

public final class OaidHelper {
    public static void requestOaid(Context context, OaidCallback callback) {
        callback.onOaid("");
    }

    public static String encode(String value) {
        return "";
    }
}
