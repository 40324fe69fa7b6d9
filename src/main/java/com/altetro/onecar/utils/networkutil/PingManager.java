package com.altetro.onecar.utils.networkutil;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PingManager {

    final Object lock = new Object();
    /**
     * A one-element array, so the anonymous callbacks can update a shared count.
     */
    final int[] completedRequests = {0};
    final List<String> results = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts and lists are never cleared, so each instance serves one call. With an empty hosts
     * array the callback never fires.
     */
    public void pingMultipleHosts(String[] hosts, int packetSize, PingUtils.PingCallback callback) {
        for (String host : hosts) {
            PingUtils.pingHost(host, packetSize, new PingUtils.PingCallback() {
                @Override
                public void onSuccess(String result) {
                    synchronized (lock) {
                        results.add(result);
                        completedRequests[0]++;

                        // Only one callback fires, chosen by whether the last host to finish
                        // succeeded or failed. Only that list is passed.
                        if (completedRequests[0] == hosts.length) {
                            mainHandler.post(() -> callback.onSuccess(String.join("\n", results)));
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    synchronized (lock) {
                        errors.add(error);
                        completedRequests[0]++;

                        if (completedRequests[0] == hosts.length) {
                            mainHandler.post(() -> callback.onFailure(String.join("\n", errors)));
                        }
                    }
                }
            });
        }
    }

    // Remember to shutdown the executorService when done
    public void shutdown() {
        // Shuts down the static pool shared by every caller, after which new pings are rejected.
        PingUtils.shutdown();
    }
}
