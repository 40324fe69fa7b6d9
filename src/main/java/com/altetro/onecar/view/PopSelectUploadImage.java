/*
 * Bottom sheet for choosing what to upload: camera, album, video or an address screenshot, plus
 * cancel. Both full constructors inflate and bind the layout, then show the address-screenshot
 * entry and its divider only when asked. The type-taking constructor also shows the video row only
 * when type is 4. Clicks reach ClickListener, with the stored size for camera and album, and every
 * click ends with cancel().
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.altetro.onecar.R;

/**
 * 选择上传类型的pop
 */
public class PopSelectUploadImage extends BottomSheetDialog {
    @BindView(R.id.tv_address_screen)
    TextView tvAddressScreen;
    @BindView(R.id.ll_video_pop)
    LinearLayout llVideo;
    @BindView(R.id.view_address_line)
    View viewAddressLine;
    private int type;
    private int size;
    private ClickListener mListener;

    /**
     * Sets no layout and binds nothing, so the bound fields stay null.
     */
    public PopSelectUploadImage(Context context) {
        super(context);
    }

    public PopSelectUploadImage(Context context, int type, int size, boolean isHasAddressScreen) {
        super(context);
        setContentView(R.layout.pop_select_upload);
        ButterKnife.bind(this);
        this.type = type;
        this.size = size;
        // Only type 4 shows the video row; type 1, for example, hides it with GONE so it takes no
        // space.
        llVideo.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        // Entry and divider are toggled together so that no stray line remains when the entry is
        // hidden.
        if (isHasAddressScreen) {
            tvAddressScreen.setVisibility(View.VISIBLE);
            viewAddressLine.setVisibility(View.VISIBLE);
        } else {
            tvAddressScreen.setVisibility(View.GONE);
            viewAddressLine.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves type at 0 and does not touch llVideo, so the video row keeps the visibility set in
     * the layout file.
     */
    public PopSelectUploadImage(Context context, int size, boolean isHasAddressScreen) {
        super(context);
        setContentView(R.layout.pop_select_upload);
        ButterKnife.bind(this);
        this.size = size;
        if (isHasAddressScreen) {
            tvAddressScreen.setVisibility(View.VISIBLE);
            viewAddressLine.setVisibility(View.VISIBLE);
        } else {
            tvAddressScreen.setVisibility(View.GONE);
            viewAddressLine.setVisibility(View.GONE);
        }
    }

    @OnClick({2131363076, 2131363289, 2131363081, 2131363460, 2131363037})
    public void onViewClicked(View view) {
        // tv_cancel has no case here but still reaches cancel() below, and a null listener
        // likewise just closes the sheet.
        switch (view.getId()) {
            case R.id.tv_camera:     // 相机
                if (mListener != null) {
                    mListener.selectCamera(size);
                }
                break;
            case R.id.tv_photo_album: // 相册
                if (mListener != null) {
                    mListener.selectPhotoAlbum(size);
                }
                break;
            case R.id.tv_video_pop:   // 视频
                if (mListener != null) {
                    mListener.selectVideo();
                }
                break;
            case R.id.tv_address_screen:    // 地址截屏
                if (mListener != null) {
                    mListener.selectAddressScreen();
                }
                break;
        }
        cancel();
    }

    /**
     * size is passed only for camera and album; video and address screenshot callbacks take no
     * arguments.
     */
    public interface ClickListener {
        /**
         * 通过相机选择
         */
        void selectCamera(int size);

        /**
         * 通过相册选择
         */
        void selectPhotoAlbum(int size);

        /**
         * 通过选择视频
         */
        void selectVideo();

        /**
         * 选择地址截屏
         */
        void selectAddressScreen();
    }

    /**
     * Replaces any earlier listener; without one, every tap only dismisses.
     */
    public void setOnClickListener(ClickListener listener) {
        this.mListener = listener;
    }
}
