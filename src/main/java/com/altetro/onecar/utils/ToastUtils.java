/*
 * Shows a message in the middle of the screen with a custom view inflated from common_toast and
 * wrapped in a RelativeLayout. It uses the application context, so callers need no Activity. Both
 * overloads build a new Toast on every call and store it in the shared static field, replacing the
 * previous reference without cancelling it. If any step of building the custom toast throws, the
 * message falls back to a plain system toast of short length.
 */
package com.altetro.onecar.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;

/**
 * 土司
 */

public class ToastUtils {
    /**
     * Holds only the most recently created toast; every call replaces it.
     */
    private static Toast toast;

    public static void showToasts(String content){
        try {
            /**
             * 位置摘要
             * Gravity.LEFT | Gravity.TOP 左上角
             * Gravity.LEFT | Gravity.CENTER_VERTICAL 左边缘的中间
             * Gravity.LEFT | Gravity.BOTTOM 左下角
             * Gravity.CENTER_HORIZONTAL | Gravity.TOP 顶部边缘的中间
             * Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL 中央
             * Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM 底部边缘的中间
             * Gravity.RIGHT | Gravity.TOP 右上角
             * Gravity.RIGHT | Gravity.CENTER_VERTICAL 右边缘的中间
             * Gravity.RIGHT | Gravity.BOTTOM 右下角
             */

            toast = new Toast(AppContext.getInstance());
            // Zero equals Toast.LENGTH_SHORT, so this overload always shows for the short
            // duration.
            toast.setDuration(0);
            toast.setGravity(Gravity.CENTER, 0, 0);//水平居中且垂直居中Gravity.CENTER
            ViewGroup linearLayout = new RelativeLayout(AppContext.getInstance());
            // Inflated with a null parent, so the layout's root params are not applied; the
            // RelativeLayout below becomes the toast's view instead.
            View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_toast, null);
            TextView msg = (TextView) view.findViewById(R.id.tv_common_toast);
            msg.setText(content);
            linearLayout.addView(view);
            toast.setView(linearLayout);
            toast.show();
        }catch (Exception e){
            // The fallback uses the stock toast look rather than common_toast.
            Toast.makeText(AppContext.getInstance(), content, Toast.LENGTH_SHORT).show();
        }

    }

    public static void showToasts(String content,int setDuration){
        try {
            /**
             * 位置摘要
             * Gravity.LEFT | Gravity.TOP 左上角
             * Gravity.LEFT | Gravity.CENTER_VERTICAL 左边缘的中间
             * Gravity.LEFT | Gravity.BOTTOM 左下角
             * Gravity.CENTER_HORIZONTAL | Gravity.TOP 顶部边缘的中间
             * Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL 中央
             * Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM 底部边缘的中间
             * Gravity.RIGHT | Gravity.TOP 右上角
             * Gravity.RIGHT | Gravity.CENTER_VERTICAL 右边缘的中间
             * Gravity.RIGHT | Gravity.BOTTOM 右下角
             */

            toast = new Toast(AppContext.getInstance());
            // Passed straight to Toast, which expects LENGTH_SHORT (0) or LENGTH_LONG (1).
            toast.setDuration(setDuration);
            toast.setGravity(Gravity.CENTER, 0, 0);//水平居中且垂直居中Gravity.CENTER
            ViewGroup linearLayout = new RelativeLayout(AppContext.getInstance());
            View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_toast, null);
            TextView msg = (TextView) view.findViewById(R.id.tv_common_toast);
            msg.setText(content);
            linearLayout.addView(view);
            toast.setView(linearLayout);
            toast.show();
        }catch (Exception e){
            // Even when a long duration was requested, the fallback shows LENGTH_SHORT.
            Toast.makeText(AppContext.getInstance(), content, Toast.LENGTH_SHORT).show();
        }

    }
}
