/*
 * Null-checked wrapper that loads an image URL into an ImageView with Glide.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    public static void showImage(Context context, String url, ImageView imageView) {
        // A null context or view returns quietly instead of throwing; a null url is passed on to
        // Glide.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
