// Stand-in for the Honor app-market joint SDK's request sender (served by no registry): no Honor app market here.
package joint;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.callback.APICallback;

public class FileUtil {
    public static void sendRequest(ApiRequest request, APICallback callback) {
        callback.onFailure(-1, "Honor app market not available");
    }
}
