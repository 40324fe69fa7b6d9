/*
 * Binding for PopSelectUploadImage. It assigns llVideo, tvAddressScreen and viewAddressLine, and
 * sends debounced clicks from the address-screenshot, camera, album, cancel and video views to
 * onViewClicked. Every lookup is required, so the layout must contain all these ids. unbind clears
 * fields and listeners and works only once.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopSelectUploadImage_ViewBinding implements Unbinder {
  private PopSelectUploadImage target;

  private View addressScreenView;
  private View cameraView;
  private View photoAlbumView;
  private View cancelView;
  private View videoPopView;

  public PopSelectUploadImage_ViewBinding(PopSelectUploadImage target) {
    // Binds against the dialog window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  public PopSelectUploadImage_ViewBinding(final PopSelectUploadImage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the id exists and casts the view to LinearLayout,
    // throwing if the id is missing or the type is wrong.
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video_pop, "field 'llVideo'", LinearLayout.class);
    // tv_address_screen is both a field and a click target, so the same view is cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_address_screen, "field 'tvAddressScreen' and method 'onViewClicked'");
    target.tvAddressScreen = Utils.castView(view, R.id.tv_address_screen, "field 'tvAddressScreen'", TextView.class);
    addressScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is stored as a plain View and gets no listener.
    target.viewAddressLine = Utils.findRequiredView(source, R.id.view_address_line, "field 'viewAddressLine'");
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "method 'onViewClicked'");
    photoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener goes on tv_video_pop, an id separate from the ll_video_pop row held in llVideo.
    view = Utils.findRequiredView(source, R.id.tv_video_pop, "method 'onViewClicked'");
    videoPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopSelectUploadImage target = this.target;
    // Nulling target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVideo = null;
    target.tvAddressScreen = null;
    target.viewAddressLine = null;

    // Each stored view has its listener removed and its reference dropped; the target's field
    // views were already nulled above.
    addressScreenView.setOnClickListener(null);
    addressScreenView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    photoAlbumView.setOnClickListener(null);
    photoAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    videoPopView.setOnClickListener(null);
    videoPopView = null;
  }
}
