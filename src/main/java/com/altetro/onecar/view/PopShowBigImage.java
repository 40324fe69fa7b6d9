/*
 * Popup that shows one image full size, loaded by Glide from a path or a Bitmap, and closes when
 * the image is tapped. The layout comes from onCreateContentView, and ButterKnife binds ivBigImage
 * against getContentView() right after the superclass constructor.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetro.onecar.R;

import razerdp.basepopup.BasePopupWindow;

public class PopShowBigImage extends BasePopupWindow {
    @BindView(R.id.iv_big_img)
    ImageView ivBigImage;

    /**
     * Binds the view but loads nothing and sets no tap handler.
     */
    public PopShowBigImage(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public PopShowBigImage(Context context, String path) {
        super(context);
        ButterKnife.bind(this, getContentView());
        // Shows icon_image_load while the image loads and icon_image_error if the path fails to
        // load.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.icon_image_load)
                .error(R.mipmap.icon_image_error)
                .into(ivBigImage);

        ivBigImage.setOnClickListener(v -> {
            dismiss();
        });
    }

    public PopShowBigImage(Context context, Bitmap bitmap) {
        super(context);
        ButterKnife.bind(this, getContentView());
        // Bitmap loads get an error image but no placeholder.
        Glide.with(context)
                .load(bitmap)
                .error(R.mipmap.icon_image_error)
                .into(ivBigImage);

        ivBigImage.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        // pop_show_big_image must contain iv_big_img, or the required binding throws.
        return createPopupById(R.layout.pop_show_big_image);
    }

}
