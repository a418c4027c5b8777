/*
 * Listens for one broadcast whose action EncryptionTools.encryptionAction builds from the app's
 * package name, and passes its "data" string extra to the IClickIdReceiver tagged as
 * ClickIdFrom.StickyBroadcast. register creates and registers an inner StickyReceiver only while
 * the receiver field is null, and unregister removes it and nulls the field. The receiver calls
 * unregister itself after passing a value, so each registration yields at most one delivery. Both
 * methods synchronize on the manager, so an unregister triggered by a receive cannot interleave
 * with a concurrent register.
 */
package convert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.IClickIdReceiver;
import com.bytedance.ads.convert.broadcast.common.EncryptionTools;

public class StickyBroadcastManager {
    private final Context appContext;
    private StickyReceiver receiver;
    private final IClickIdReceiver clickIdReceiver;

    public StickyBroadcastManager(Context context, IClickIdReceiver iClickIdReceiver) {
        // Keeps the application context rather than the caller's, so the registered receiver does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.clickIdReceiver = iClickIdReceiver;
    }

    public void register() {
        synchronized (this) {
            if (this.receiver == null) {
                try {
                    receiver = new StickyReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(EncryptionTools.encryptionAction(this.appContext.getPackageName()));
                    // From API 33 a runtime receiver must declare whether it is exported;
                    // RECEIVER_EXPORTED lets broadcasts sent by other apps reach it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        appContext.registerReceiver(receiver, intentFilter,
                                Context.RECEIVER_EXPORTED);
                    } else {
                        appContext.registerReceiver(receiver, intentFilter);
                    }
                } catch (Exception e) {
                    Log.d("Convert:StickyBroadcast", "registerReceiver failed");
                }
            }
        }
    }

    public void unregister() {
        synchronized (this) {
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    public class StickyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("data");
            Log.d("Convert:StickyBroadcast", "onReceive: " + stringExtra);
            // Missing or empty data is skipped and the receiver stays registered for the next
            // broadcast.
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            clickIdReceiver.a(IClickIdReceiver.ClickIdFrom.StickyBroadcast, stringExtra);
            unregister();
        }
    }
}
