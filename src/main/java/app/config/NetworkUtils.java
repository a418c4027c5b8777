/*
 * Two independent VPN checks: one scans network interface names, and the other asks
 * ConnectivityManager about the active network. Each returns false when its information can't be
 * read.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * <p> 网络信息获取工具<br>
 */
public class NetworkUtils {

    /**
     * 利用网络接口信息判断
     * @return bool 是否有VPN
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            if (nets != null) {
                for (NetworkInterface intf : Collections.list(nets)) {
                    // A down interface maps to an empty name, so only interfaces that are up can
                    // match. For example, an up "tun0" returns true.
                    final String isUp = intf.isUp() ? intf.getName() : "";
                    if (isUp.contains("tun") || isUp.contains("ppp") || isUp.contains("pptp")) {
                        return true;
                    }
                }
            }

            return false;
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 利用ConnectivityManager判断
     * @return bool 是否有VPN
     */
    public static boolean isVpnConnected(Context context) {
        // A null at any step, such as no active network or no capabilities, gives false. Only a
        // VPN transport on the active network gives true.
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }

        return false;
    }
}
