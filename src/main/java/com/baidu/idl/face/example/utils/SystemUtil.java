/*
 * Single version check: true when the device runs below API 23 (Android 6.0), where the status bar
 * icon color cannot be switched.
 */
package com.baidu.idl.face.example.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SystemUtil {

    /**
     * True before Android 6.0: there the status bar cannot take dark icons, so the status bar
     * color is not changed at all (light icons on a light color would be unreadable).
     */
    public static boolean isDismissVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
