/*
 * Registers, at most once per process, a default-network callback that only logs when the network
 * appears or is lost. getInstance gives the shared object, and init performs the registration.
 */
package com.baidu.idl.face.example.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

/**
 * Watches the device's default network for the face module. init registers the callback once;
 * later calls do nothing.
 */
public class NetWorkMonitorManager {

    private static final String TAG = "NetWorkMonitorManager";
    private static volatile NetWorkMonitorManager instance;
    /**
     * Set only after a registration succeeds, so a skipped or failed attempt lets a later init try
     * again; below Android 7.0 no registration ever happens.
     */
    private boolean initialized;

    private NetWorkMonitorManager() {
    }

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a default-network callback (Android 7.0 and later) that logs when the network
     * comes and goes.
     */
    public synchronized void init(Application application) {
        // The method is synchronized, which keeps two threads from both passing this check and
        // registering twice.
        if (initialized || application == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // The callback is never unregistered, so it stays active for the life of the process.
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    Log.d(TAG, "network available");
                }

                @Override
                public void onLost(Network network) {
                    Log.d(TAG, "network lost");
                }
            });
            initialized = true;
        } catch (Exception e) {
            // Missing ACCESS_NETWORK_STATE permission
            e.printStackTrace();
        }
    }
}
