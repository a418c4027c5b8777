/*
 * Binds the custom auth page layout once the SDK creates it: each login entry is looked up by ID,
 * shown or hidden from the host's visibility flags, and given its click listener.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class AuthViewDelegate extends AbstractPnsViewDelegate {
    public final AuthPageConfig host;

    public AuthViewDelegate(AuthPageConfig authConfig) {
        host = authConfig;
    }

    @Override
    public final void onViewCreated(View view) {
        // All six IDs must exist in the inflated layout, since the lookups are used without null
        // checks. The close button and the SMS entry are never hidden, and only their listeners
        // receive this delegate to reach host.
        View ivPlClose = this.findViewById(R.id.ivPlClose);
        ivPlClose.setOnClickListener(new CloseClickListener(this));
        View llPlHonorLogin = this.findViewById(R.id.llPlHonorLogin);
        llPlHonorLogin.setVisibility(host.honorVisible ? View.VISIBLE : View.GONE);
        llPlHonorLogin.setOnClickListener(new HonorClickListener());
        View llPlHuaWeiLogin = this.findViewById(R.id.llPlHuaWeiLogin);
        llPlHuaWeiLogin.setVisibility(host.huaweiVisible ? View.VISIBLE : View.GONE);
        llPlHuaWeiLogin.setOnClickListener(new HuaweiClickListener());
        View llPlSmsLogin = this.findViewById(R.id.llPlSmsLogin);
        llPlSmsLogin.setOnClickListener(new SmsLoginClickListener(this));
        View llPLAliPayLogin = this.findViewById(R.id.llPLAliPayLogin);
        llPLAliPayLogin.setVisibility(host.aliPayVisible ? View.VISIBLE : View.GONE);
        llPLAliPayLogin.setOnClickListener(new AliPayClickListener());
        View llPlWX = this.findViewById(R.id.llPlWX);
        llPlWX.setVisibility(host.wechatVisible ? View.VISIBLE : View.GONE);
        llPlWX.setOnClickListener(new WeChatClickListener());
    }
}
