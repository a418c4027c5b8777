/*
 * Calls PayCallback.handleKeyboardLayout with the stored host and activity on every global layout
 * pass, so that method runs whenever the observed tree is laid out, not only on keyboard changes.
 */
package login.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PayCallback host;
    private final Activity activity;

    public KeyboardLayoutListener(PayCallback app, Activity activity) {
        this.host = app;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        PayCallback.handleKeyboardLayout(host, activity);
    }
}
