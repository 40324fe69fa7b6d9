/*
 * Checks and requests this app's exemption from battery optimisation; both work on the current
 * package name and need Android 6.0.
 */
package com.altetro.onecar.utils.optimum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

/**
 * 电池优化白名单
 */
public class PowerIgnoreSettingsUtils {

    /**
     * 本应用是否已在电池优化白名单中
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is read as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 弹出系统对话框申请加入白名单，结果回到 activity 的 onActivityResult(requestCode)
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names this app; the platform requires the
            // REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission for this action.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If the dialog can't be started, the exception is only printed, so onActivityResult
            // is never called with requestCode.
            e.printStackTrace();
        }
    }
}
