/*
 * Detects soft keyboard height changes by measuring how much of the decor view lies outside the
 * window's visible frame, and hides the keyboard on request. addKeyboardListener attaches a global
 * layout listener to the content view and stores it under view tag -8. removeKeyboardListener
 * reads that tag back to detach the listener, so both must be given the same window. Both first
 * clear FLAG_LAYOUT_NO_LIMITS.
 */
package login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowUtil {

    /**
     * Baseline gap recorded when only system bars are out of view; it is static, so every measured
     * window shares it.
     */
    public static int lastInvisibleHeight = 0;

    public static void removeKeyboardListener(Window window) {
        if (window == null)
            return;
        int windowSoftKeyboardFlag = window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (windowSoftKeyboardFlag != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        View contentView = (FrameLayout) window.findViewById(android.R.id.content);
        Object tag = contentView.getTag(-8);
        // Each addKeyboardListener call replaces this tag, so pair every add with a remove before
        // adding again.
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }

    public static void addKeyboardListener(Window window, KeyboardHeightListener keyboardSwitchListener) {
        if (window == null)
            return;
        int windowSoftKeyboardFlag = window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        boolean isSibling = windowSoftKeyboardFlag != 0;
        if (isSibling) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        View contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the lambda update the last reported height, and onHeightChanged
        // fires only when the value differs from it, starting from the height at registration.
        int[] mLastHeight = new int[]{getDecorViewInvisibleHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener mLayoutChangedListener = () -> {
            int height = getDecorViewInvisibleHeight(window);
            if (mLastHeight[0] != height) {
                keyboardSwitchListener.onHeightChanged(height);
                mLastHeight[0] = height;
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangedListener);
        contentView.setTag(-8, mLayoutChangedListener);
    }

    public static int getDecorViewInvisibleHeight(Window window) {
        if (window == null)
            return 0;
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: "
                + (decorView.getBottom() - outRect.bottom));
        // Absolute bottom gap between the decor view and the visible frame, which includes both
        // the system bars and any keyboard.
        int decorViewInvisibleHeight = Math.abs(decorView.getBottom() - outRect.bottom);
        int navigationBarHeight = getNavigationBarHeight(decorView);
        int statusBarHeight = getStatusBarHeight(decorView);
        // A gap no larger than navigation plus status bar height counts as no keyboard and becomes
        // the baseline. With bars of 126 and 63, a gap of 126 returns 0, and a later gap of 926
        // returns 926 - 126 = 800.
        if (decorViewInvisibleHeight <= navigationBarHeight + statusBarHeight) {
            lastInvisibleHeight = decorViewInvisibleHeight;
            return 0;
        } else {
            return decorViewInvisibleHeight - lastInvisibleHeight;
        }
    }

    private static int getNavigationBarHeight(View decorView) {
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView);
        if (windowInsetsCompat == null) {
            return 0;
        }
        // Ignoring visibility reports the navigation bar's size even while the bar is hidden.
        Insets justNavigationBarInsets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
        return Math.abs(justNavigationBarInsets.bottom - justNavigationBarInsets.top);
    }

    private static int getStatusBarHeight(View decorView) {
        Context context = decorView.getContext();
        // Looks up the framework's status_bar_height dimension and returns 0 when the resource is
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Nothing happens without a focused view, since the window token comes from it;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if (currentFocus != null && imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
