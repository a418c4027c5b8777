// Stand-in for the maker's base library's channel helper (not obtainable): the channel from the manifest meta-data.
package channel;

import android.content.Context;

import app.ui.DeviceUtils;

public class ChannelInfo {
    public static String channelCode(Context context) { return DeviceUtils.getChannel(context); }

    public static String subChannel(Context context) { return ""; }
}
