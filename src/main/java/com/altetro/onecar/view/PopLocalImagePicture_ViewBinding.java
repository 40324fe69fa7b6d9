/*
 * Wires PopLocalImagePicture to its layout. It looks up the album, camera and cancel views,
 * assigns tvPhotoAlbum, and routes each view's debounced click to onViewClicked. unbind undoes
 * this once, clearing the field and listeners, and throws if called again.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopLocalImagePicture_ViewBinding implements Unbinder {
  private PopLocalImagePicture target;

  private View photoAlbumView;
  private View cameraView;
  private View cancelView;

  public PopLocalImagePicture_ViewBinding(PopLocalImagePicture target) {
    // The default source is the dialog window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PopLocalImagePicture_ViewBinding(final PopLocalImagePicture target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "field 'tvPhotoAlbum' and method 'onViewClicked'");
    target.tvPhotoAlbum = Utils.castView(view, R.id.tv_photo_album, "field 'tvPhotoAlbum'", TextView.class);
    photoAlbumView = view;
    // The debouncing listener ignores further clicks until it resets after the current one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    cameraView = view;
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
  }

  @Override
  public void unbind() {
    PopLocalImagePicture target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoAlbum = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // dialog.
    photoAlbumView.setOnClickListener(null);
    photoAlbumView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
