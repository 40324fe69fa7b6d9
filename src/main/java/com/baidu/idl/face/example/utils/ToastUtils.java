/*
 * Shows a short centered toast from any thread, and returns quietly when no context is available.
 */
package com.baidu.idl.face.example.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    /**
     * Short toast in the middle of the screen. A null context (e.g. a detached fragment) shows
     * nothing; calls from a background thread are moved to the main thread.
     */
    public static void showCustomToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call on the main looper, where the thread check passes and the
            // toast is built.
            new Handler(Looper.getMainLooper()).post(() -> showCustomToast(context, message));
            return;
        }
        // The application context keeps the toast from holding the activity or fragment context
        // passed in.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
