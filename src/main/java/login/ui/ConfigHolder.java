package login.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.login2.ConfigInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ConfigHolder {
    private final ConnectivityManager connectivityManager;
    private boolean networkAvailable;

    public ConfigHolder() {;
        connectivityManager = ContextCompat.getSystemService(PhoneLoginHelper.INSTANCE.getApplication$phoneloginlib_release(), ConnectivityManager.class);
        networkAvailable = queryNetworkCapability();
        new NetworkStateObserver(this);
    }

    public final boolean isNetworkConnected() {return networkAvailable;}

    public final boolean queryNetworkCapability() { ;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (netCaps != null
                    && netCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    private static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigInitializer.INSTANCE);}
