/*
 * Handles the close button by calling onUserClose("one_key_login") on the PhoneLoginHelper
 * callback when one is registered. It then quits the login page through the host's authHelper,
 * whether or not a callback exists.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class CloseClickListener implements View.OnClickListener {
    private final AuthViewDelegate delegate;

    public CloseClickListener(AuthViewDelegate authViewDelegate) {
        this.delegate = authViewDelegate;
    }

    @Override
    public final void onClick(View v) {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        if (helper.getPlCallback() != null) {
            helper.getPlCallback()
                    .onUserClose("one_key_login");
        }
        delegate.host.authHelper.quitLoginPage();
    }
}
