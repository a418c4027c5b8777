package login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class HuaweiClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        if (helper.getPlCallback() != null) {
            helper.getPlCallback()
                    .onHuaweiLoginClick("one_key_login");
        }
    }
}
