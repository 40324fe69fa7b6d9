/*
 * Popup that shows one image in a zoomable PhotoView, loaded by Glide from a bitmap or a URL with
 * shared placeholder and error images. Callers load the image first and then call showPopupWindow,
 * as the camera fragment does. It fades in and out with alpha animations, and the close button
 * dismisses it.
 */
package com.altetro.onecar.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.altetro.onecar.R;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import razerdp.basepopup.BasePopupWindow;

public class ShowBigImagePop extends BasePopupWindow {

    ImageView btnClose;
    PhotoView photoView;

    public ShowBigImagePop(Context context) {
        super(context);
        // These lookups work right after super(context) because the views come from the layout
        // that onCreateContentView returns.
        btnClose = findViewById(R.id.iv_close_big_img);
        photoView = findViewById(R.id.iv_show_big_image);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });

    }

    public void showBitmap(Context context, Bitmap bitmap) {
        // Each call replaces what photoView shows, so one popup instance can be reused for any
        // number of images.
        Glide.with(context).load(bitmap)
                .placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_error).into(photoView);
    }

    public void showImageUrl(Context context, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_error).into(photoView);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.pop_show_new_big_img);
    }

}
