/*
 * Thin wrappers over android.util.Log: i, d and e write under one shared tag, while log lets the
 * caller give the tag.
 */
package com.altetro.onecar.utils;

import android.util.Log;

/**
 * 日志工具，统一使用同一个 tag 输出
 */
public class LogUtil {
    private static final String TAG = "onecar";

    public static void i(String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 带调用方 tag 的日志
     */
    public static void log(String tag, String msg) {
        // A null tag falls back to TAG.
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
