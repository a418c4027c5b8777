/*
 * Routes the auth SDK's UI-control click codes to actions on the AuthPageConfig host. Back-type
 * codes close the page through host.authHelper.quitLoginPage, protocol-link codes call
 * host.openProtocolPage, and the checkbox code records consent in PhoneLoginHelper. The optional
 * JSON payload is parsed once before the switch. Each branch except 700002 logs through
 * PhoneLoginLog.logError under the tag DialogBottomConfig, including normal events.
 */
package login.ui;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthUiClickListener implements AuthUIControlClickListener {
    private final AuthPageConfig host;

    public AuthUiClickListener(AuthPageConfig host) {
        this.host = host;
    }

    @Override
    public final void onClick(String code, Context context, String jsonString) {
        JSONObject jsonObj;
        // An empty or null payload yields null, while malformed JSON falls back to an empty
        // object, so optBoolean and optString then return false and empty strings.
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObj = new JSONObject(jsonString);
            } else {
                jsonObj = null;
            }
        } catch (JSONException e) {
            jsonObj = new JSONObject();
        }
        String logTag = "DialogBottomConfig";
        switch (code) {
            case "700000": {
                PhoneLoginLog.logError(logTag, "点击了授权页默认返回按钮");
                host.authHelper.quitLoginPage();
                break;
            }
            case "700001": {
                PhoneLoginLog.logError(logTag, "点击了授权页默认切换其他登录方式");
                break;
            }
            case "700002": {
                jsonObj.optBoolean("isChecked");
                break;
            }
            case "700003": {
                // Null-checked because a code may arrive without a payload; a missing isChecked
                // key also reads as false, so a payload of {} stores false.
                boolean isChecked = jsonObj != null && jsonObj.optBoolean("isChecked");
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(isChecked);
                PhoneLoginLog.logError(logTag, "checkbox状态变为" + isChecked);
                break;
            }
            case "700004": {
                String protocolName = jsonObj.optString("name");
                String protocolUrl = jsonObj.optString("url");
                PhoneLoginLog.logError(logTag, "点击协议，name: " + protocolName + ", url: " + protocolUrl);
                // The URL comes first and the display name second, here and in the
                // secondary-dialog branch below.
                host.openProtocolPage(protocolUrl, protocolName);
                break;
            }
            case "700009": {
                String secondProtocolName = jsonObj.optString("name");
                String secondProtocolUrl = jsonObj.optString("url");
                PhoneLoginLog.logError(logTag, "二次弹窗点击协议，name: " + secondProtocolName + ", url: " + secondProtocolUrl);
                host.openProtocolPage(secondProtocolUrl, secondProtocolName);
                break;
            }
            case "700010": {
                // Per their log text, 700010 and 700011 are the top-left back button and the
                // hardware back key once the caller controls cancelling; both quit the page.
                PhoneLoginLog.logError(logTag, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                host.authHelper.quitLoginPage();
                break;
            }
            case "700011": {
                PhoneLoginLog.logError(logTag, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                host.authHelper.quitLoginPage();
                break;
            }
            default: {
                PhoneLoginLog.logError(logTag, "code " + code + "jsonObj = " + jsonObj);
                break;
            }
        }
    }
}
