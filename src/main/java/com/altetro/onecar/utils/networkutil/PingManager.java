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

                        // Once every host has finished, successes go to onSuccess and
                        // failures go to onFailure, each only when its list is non-empty.
                        if (completedRequests[0] == hosts.length) {
                            deliverAll(callback);
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    synchronized (lock) {
                        errors.add(error);
                        completedRequests[0]++;

                        if (completedRequests[0] == hosts.length) {
                            deliverAll(callback);
                        }
                    }
                }
            });
        }
    }

    private void deliverAll(PingUtils.PingCallback callback) {
        if (!results.isEmpty()) {
            String joinedResults = String.join("\n", results);
            mainHandler.post(() -> callback.onSuccess(joinedResults));
        }
        if (!errors.isEmpty()) {
            String joinedErrors = String.join("\n", errors);
            mainHandler.post(() -> callback.onFailure(joinedErrors));
        }
    }

    // Remember to shutdown the executorService when done
    public void shutdown() {
        // Ends the threads of the static pool shared by every caller once their queued pings finish;
        // later pings, from any caller, run on a fresh pool.
        PingUtils.shutdown();
    }
}
