/*
 * A popup that shows video upload progress on a circular progress view, with a cancel button that
 * calls back to the caller.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;

import com.lihang.ShadowLayout;
import com.moos.library.CircleProgressView;
import com.altetro.onecar.R;

import razerdp.basepopup.BasePopupWindow;

public class RecordUploadProgressVideo extends BasePopupWindow {


    private ShadowLayout slVideoProgressBg;
    private CircleProgressView idProgress;
    private ShadowLayout slBtnCancel;

    public RecordUploadProgressVideo(Context context, OnCancelListener listener) {
        super(context);
       slVideoProgressBg = findViewById(R.id.sl_video_progress_bg);
        idProgress = findViewById(R.id.id_progress);
        slBtnCancel = findViewById(R.id.sl_cancel_progress);
        // The tap only calls the listener and does not dismiss the popup. A null listener would
        // throw on click.
        slBtnCancel.setOnClickListener(view -> listener.cancel());
    }

    /**
     * The value goes straight to the view with no clamping.
     */
    public void upDataProgress(int progress) {
        idProgress.setProgress(progress);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_video_cd_upload_progress);
    }

    public interface OnCancelListener {
        void cancel();
    }


}
