/*
 * Two independent status bar helpers: one paints the bar background from a color resource, the
 * other turns dark icons on or off. Both return silently for a null activity or an Android version
 * that lacks the feature.
 */
package com.baidu.idl.face.example.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色及图标颜色设置
 */
public class StatusBarUtils {

    /**
     * Paints the status bar with the given color resource (Android 5.0 and later).
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            Window window = activity.getWindow();
            // Without this flag the window ignores setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorResId));
        } catch (Exception e) {
            // A missing color resource or other failure only prints the stack trace; the bar keeps
            // its previous color.
            e.printStackTrace();
        }
    }

    /**
     * @param dark true for dark status bar icons (on a light background), false for light ones.
     *             Only Android 6.0 and later can switch the icon color.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed, so other system
        // UI flags set elsewhere survive.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
