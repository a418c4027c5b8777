package login.ui;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class CancelDialogListener implements CustomInterface {
    private final AuthPageConfig host;

    public CancelDialogListener(AuthPageConfig authConfig) {
        this.host = authConfig;
    }

    @Override
    public final void onClick(Context context) {
        // 二次弹窗的取消: 关闭弹窗, 留在授权页
        host.authHelper.quitPrivacyPage();
    }
}
