/*
 * Tracks whether the device has an internet-capable active network, using the ConnectivityManager
 * obtained from PhoneLoginHelper.application.
 */
package login.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.login2.NewRetrofitLazyKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ConfigHolder {
    private final ConnectivityManager connectivityManager;
    boolean networkAvailable;

    public ConfigHolder() {;
        connectivityManager = ContextCompat.getSystemService(PhoneLoginHelper.application, ConnectivityManager.class);
        // The flag is computed once here and then returned by isNetworkConnected without a fresh
        // query; the constructor also hands this instance to a NetworkStateObserver.
        networkAvailable = queryNetworkCapability();
        new NetworkStateObserver(this);
    }

    public final boolean isNetworkConnected() {return networkAvailable;}

    public final boolean queryNetworkCapability() { ;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Returns false when the ConnectivityManager is unavailable or no capabilities are
            // reported; only NET_CAPABILITY_INTERNET is checked, not whether the connection was
            // validated.
            if (netCaps != null
                    && netCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SYNCHRONIZED mode makes the shared instance's initializer run at most once, even when
     * several threads access it first.
     */
    public static final Lazy<ConfigHolder> lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NewRetrofitLazyKt.getNewRetrofitLazy());}
