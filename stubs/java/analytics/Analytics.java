// Stand-in for the vendor analytics SDK (served by no registry): the called member, recording nothing.
package analytics;

import android.content.Context;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() { return INSTANCE; }

    public void init(Context context, String channel, String token) { }
}
