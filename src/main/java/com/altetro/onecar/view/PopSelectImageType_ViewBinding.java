/*
 * ButterKnife binding for PopSelectImageType. It finds the views by id under a source view, fills
 * the dialog's tvCamera and viewCameraLine fields, and sends clicks on the four option views to
 * onViewClicked. It keeps each clicked view so that unbind can detach the listeners and clear the
 * dialog's fields.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopSelectImageType_ViewBinding implements Unbinder {
    private PopSelectImageType target;

    private View viewCamera;
    private View viewRecordVideo;
    private View viewSelectPhotoVideo;
    private View viewCancel;

    public PopSelectImageType_ViewBinding(PopSelectImageType target) {
        // Uses the window's decor view as the search root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PopSelectImageType_ViewBinding(final PopSelectImageType target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the id is missing from the layout. The description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        viewCamera = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewCameraLine = Utils.findRequiredView(source, R.id.view_camera_line, "field 'viewCameraLine'");
        view = Utils.findRequiredView(source, R.id.tv_record_video, "method 'onViewClicked'");
        viewRecordVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_photo_video, "method 'onViewClicked'");
        viewSelectPhotoVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopSelectImageType target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCamera = null;
        target.viewCameraLine = null;

        // Clearing the listeners drops the anonymous classes that hold the target, which releases
        // the dialog.
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewRecordVideo.setOnClickListener(null);
        viewRecordVideo = null;
        viewSelectPhotoVideo.setOnClickListener(null);
        viewSelectPhotoVideo = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
