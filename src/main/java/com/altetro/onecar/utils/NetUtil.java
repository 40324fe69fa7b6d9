/*
 * Reports connectivity from the capabilities of the active network, read through the
 * ConnectivityManager of the application context from AppContext. getCapabilities returns null
 * when there is no manager, no active network or no capabilities. Both public methods treat null
 * and any exception as having no network.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.altetro.onecar.application.AppContext;

/**
 * 网络状态工具
 */
public class NetUtil {

    private static NetworkCapabilities getCapabilities() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return null;
        }
        // getNetworkCapabilities may return null, for example for a network that has just
        // disconnected.
        return manager.getNetworkCapabilities(network);
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        try {
            NetworkCapabilities capabilities = getCapabilities();
            // Only NET_CAPABILITY_INTERNET is tested, not NET_CAPABILITY_VALIDATED, so a network
            // that declares internet access counts as connected before that access is checked.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            // A failure, such as a SecurityException when the network-state permission is missing,
            // reads as no connection.
            return false;
        }
    }

    /**
     * 当前网络类型：WIFI、MOBILE、ETHERNET、OTHER，没有网络时为 NONE
     */
    public static String getNetworkState() {
        try {
            NetworkCapabilities capabilities = getCapabilities();
            if (capabilities == null) {
                return "NONE";
            }
            // The transports are checked in the order Wi-Fi, cellular, ethernet, so a network with
            // several transports reports the first one that matches.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            // Any other transport, such as Bluetooth, is reported as OTHER.
            return "OTHER";
        } catch (Exception e) {
            return "NONE";
        }
    }
}
