package login.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class NetworkStateObserver extends ConnectivityManager.NetworkCallback {
    private final ConfigHolder holder;

    public NetworkStateObserver(ConfigHolder configHolder) {
        this.holder = configHolder;
        ConnectivityManager cm = ContextCompat.getSystemService(PhoneLoginHelper.application, ConnectivityManager.class);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public final void onAvailable(Network network) {
        holder.networkAvailable = holder.queryNetworkCapability();
    }

    @Override
    public final void onLost(Network network) {
        holder.networkAvailable = false;
    }
}
