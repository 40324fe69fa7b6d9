/*
 * Reports the full display size in pixels for the current orientation, system bars included, from
 * the display's real metrics.
 */
package com.telnelix.ocr_lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素，含系统栏），按当前方向
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度（像素，含系统栏），按当前方向
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a window manager, the resources' display metrics replace the empty object.
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }
}
