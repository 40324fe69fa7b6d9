/*
 * A bottom sheet that offers camera, video recording, or picking a photo or video. Each choice is
 * passed to an optional ClickListener, and then the sheet closes. Views are bound by ButterKnife
 * after setContentView, because the binding looks them up in the window's decor view.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.altetro.onecar.R;

public class PopSelectImageType extends BottomSheetDialog {


    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.view_camera_line)
    View viewCameraLine;
    private ClickListener mListener;
    private int type;
    /**
     * Forwarded to the camera and record callbacks. The photo/video callback gets type instead.
     */
    private int size;
    private boolean isHasWaterRemark;

    public PopSelectImageType(@NonNull Context context) {
        super(context);
    }

    public PopSelectImageType(@NonNull Context context,int type,int size, boolean isHasWaterRemark) {
        super(context);
        setContentView(R.layout.pop_to_select_type);
        ButterKnife.bind(this);
        this.type = type;
        this.size = size;
        this.isHasWaterRemark = isHasWaterRemark;
        // A type of 10 hides both the camera row and its divider. Any other value shows them.
        if (type == 10) {
            tvCamera.setVisibility(View.GONE);
            viewCameraLine.setVisibility(View.GONE);
        } else {
            tvCamera.setVisibility(View.VISIBLE);
            viewCameraLine.setVisibility(View.VISIBLE);
        }
    }

    public PopSelectImageType(@NonNull Context context,int size, boolean isHasWaterRemark) {
        // Passes type 0, so the camera row stays visible.
        this(context,0,size,isHasWaterRemark);
    }

    @OnClick({R.id.tv_camera, R.id.tv_record_video, R.id.tv_select_photo_video, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Cancel falls to default and calls no callback. A null listener also skips the callback.
        switch (view.getId()) {
            case R.id.tv_camera:
                if (mListener != null) {
                    mListener.selectCamera(size, isHasWaterRemark);
                }
                break;
            case R.id.tv_record_video:
                if (mListener != null) {
                    mListener.selectRecord(size, isHasWaterRemark);
                }
                break;
            case R.id.tv_select_photo_video:
                if (mListener != null) {
                    mListener.selectPhotoAndVideo(type, isHasWaterRemark);
                }
                break;
            default:
                break;
        }
        // Runs after every click, so the sheet closes whatever the choice.
        cancel();
    }

    public void setOnClickListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ClickListener {
        void selectCamera(int size, boolean isHasWaterRemark);

        void selectRecord(int size, boolean isHasWaterRemark);

        void selectPhotoAndVideo(int type, boolean isHasWaterRemark);

    }

}
