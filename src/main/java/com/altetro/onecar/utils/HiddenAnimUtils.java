/*
 * Flips a view between 0 and 180 degrees with a short animation, for expand and collapse arrows.
 */
package com.altetro.onecar.utils;

import android.view.View;

/**
 * 箭头图标旋转动画
 */
public class HiddenAnimUtils {
    private static final long DURATION = 200;

    /**
     * 在 0° 和 180° 之间切换，用于下拉箭头的展开/收起
     */
    public static void rotateOrShow(View view) {
        if (view == null) {
            return;
        }
        // The 90-degree threshold reads the current rotation, so a call during an animation
        // reverses it: at 120 degrees on the way to 180, a new call animates back to 0.
        float target = view.getRotation() < 90f ? 180f : 0f;
        view.animate().rotation(target).setDuration(DURATION).start();
    }
}
