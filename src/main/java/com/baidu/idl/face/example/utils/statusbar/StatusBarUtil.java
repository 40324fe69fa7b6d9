/*
 * Helpers for an immersive status bar. setTranslucentStatus lets the layout extend under the bar,
 * setStatusBarDarkTheme switches the icon color and reports whether it could, and
 * setStatusBarColor paints the bar. On the versions where they act, all three need a non-null
 * activity.
 */
package com.baidu.idl.face.example.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明、图标深浅、颜色
 */
public class StatusBarUtil {

    /**
     * Lets the content draw under a transparent status bar (Android 5.0 and later; translucent on
     * 4.4).
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN puts content under the status bar, and LAYOUT_STABLE keeps the
            // reported insets the same when bars show or hide; OR-ing keeps the flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The translucent flag must be cleared, otherwise the system draws its own scrim and
            // the transparent color set below has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 has no setStatusBarColor, so the system's translucent bar is the only
            // option there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param dark true for dark icons and text in the status bar.
     * @return false where the icon color cannot be changed (before Android 6.0).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Returns before touching the window, so no flag changes on older versions.
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /**
     * @param colorId color resource of the status bar background.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        // Below Android 5.0 this does nothing; the color id is resolved with the activity's
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }
}
