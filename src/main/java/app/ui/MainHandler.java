/*
 * Holds a Handler bound to the main looper, used to post work onto the UI thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public final class MainHandler {
    public static final Handler HANDLER;

    static {
        Executors.newCachedThreadPool();
        HANDLER = new Handler(Looper.getMainLooper());
    }
}
