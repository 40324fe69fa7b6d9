/*
 * Tells whether a runtime permission can no longer be requested through the system dialog, by
 * combining the grant state with the rationale flag.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限状态查询
 */
public class PermissionUtils {

    /**
     * 单个权限是否被永久拒绝(未授权,且系统不再弹出申请框)
     * Only meaningful after the permission has been requested once: before the first request the
     * rationale flag is also false.
     */
    public static boolean checkSinglePermissionPermanentDenied(Activity activity, String permission) {
        // Before Android 6.0 permissions are granted at install time, so nothing can be
        // permanently denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A denied permission with no rationale to show counts as permanently denied; right after
        // the user picks "don't ask again" this is true.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
