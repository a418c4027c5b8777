package login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容缩到可见区域.
 */
public final class PayCallback {
    private final View content;
    private int lastVisibleHeight;

    public PayCallback(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
    }

    public static void handleKeyboardLayout(PayCallback host, Activity activity) {
        Rect rect = new Rect();
        host.content.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom;
        if (visibleHeight != host.lastVisibleHeight) {
            host.content.getLayoutParams().height = visibleHeight;
            host.content.requestLayout();
            host.lastVisibleHeight = visibleHeight;
        }
    }
}
