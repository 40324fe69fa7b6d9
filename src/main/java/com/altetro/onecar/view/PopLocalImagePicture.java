/*
 * Bottom sheet offering camera, album and cancel choices for picking local images. The
 * four-argument constructor inflates the layout, binds views through ButterKnife and labels the
 * album button by type. It keeps size and the watermark flag to pass back through ClickListener.
 * Each handled click ends by cancelling the sheet, whether or not a listener was set.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.altetro.onecar.R;

/**
 * 本地相机图片选择
 */
public class PopLocalImagePicture extends BottomSheetDialog {
    @BindView(R.id.tv_photo_album)
    TextView tvPhotoAlbum;
    /**
     * 为0时相册按钮显示“指定相册”，否则显示“相册”
     */
    private int type;
    /**
     * 传给选择回调的数量
     */
    private int size;
    /**
     * 用于标识相机是否需要水印的布尔值
     */
    private boolean isHasWaterRemark;

    private ClickListener mListener;

    /**
     * Sets no content view and binds nothing, so tvPhotoAlbum stays null and no click handler is
     * wired.
     */
    public PopLocalImagePicture(Context context) {
        super(context);
    }

    public PopLocalImagePicture(Context context, int type, int size, boolean isHasWaterRemark) {
        super(context);
        setContentView(R.layout.pop_local_image_pic);
        // Binding needs the content view set on the line before. For a dialog, the views are found
        // in the window's decor view, as the binding class's one-argument constructor shows.
        ButterKnife.bind(this);
        this.type = type;
        this.size = size;
        this.isHasWaterRemark = isHasWaterRemark;
        if (type == 0) {
            tvPhotoAlbum.setText("指定相册");
        } else {
            tvPhotoAlbum.setText("相册");
        }
    }

    @OnClick({2131363076, 2131363289, 2131363081})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:     // 相机
                if (mListener != null) {
                    mListener.selectCamera(size, isHasWaterRemark);
                }
                break;
            case R.id.tv_photo_album:    // 相册
                if (mListener != null) {
                    mListener.selectPhotoAlbum(size);
                }
                break;
            case R.id.tv_cancel:     // 取消
                break;
        }
        // Reached for camera, album and cancel alike, which is why the cancel case needs no action
        // of its own.
        cancel();
    }

    public interface ClickListener {
        /**
         * 通过相机选择
         */
        void selectCamera(int size, boolean isHaveWaterRemark);

        /**
         * 通过相册选择
         */
        void selectPhotoAlbum(int size);
    }

    /**
     * Replaces any earlier listener. Until one is set, taps only close the sheet.
     */
    public void setOnClickListener(ClickListener listener) {
        this.mListener = listener;
    }
}
