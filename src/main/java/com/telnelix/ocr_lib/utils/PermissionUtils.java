/*
 * Checks runtime permissions and asks for all the missing ones in a single request. A true result
 * lets the caller go on at once. On false the caller must wait for onRequestPermissionsResult with
 * the same requestCode, because the request is asynchronous.
 */
package com.telnelix.ocr_lib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * 检查权限，缺少的权限一次性申请（结果回到 onRequestPermissionsResult）
     *
     * @return true when every permission is already granted
     */
    public static boolean checkPermissionFirst(Activity activity, int requestCode, String[] permissions) {
        // Only permissions not yet granted are requested; an empty array returns true without a
        // request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
