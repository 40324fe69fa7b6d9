/*
 * Keeps one Volley RequestQueue for the whole process, created on first use, so every request
 * added through it shares the same network threads and cache.
 */
package com.altetro.onecar.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley 请求队列（单例）
 */
public class VolleyUtils {
    private static VolleyUtils volleyUtils;
    private final RequestQueue requestQueue;

    private VolleyUtils(Context context) {
        // The application context stops the long-lived queue from holding a screen. Only the first
        // caller's context is ever used.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyUtils getVolleyUtils(Context context) {
        if (volleyUtils == null) {
            volleyUtils = new VolleyUtils(context);
        }
        return volleyUtils;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
