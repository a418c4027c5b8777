// Stand-in for the Honor app-market joint SDK's client (served by no registry): no Honor app market on this host.
package joint;

import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

public class AMJointClient {
    public static void init(AppParams params, APICallback callback) {
        callback.onFailure(-1, "Honor app market not available");
    }
}
