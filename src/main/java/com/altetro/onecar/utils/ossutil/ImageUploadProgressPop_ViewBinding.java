/*
 * Wires the popup's RecyclerView field to the view with id rv_upload_file and clears it on unbind.
 * findRequiredViewAsType throws if that view is missing or of another type.
 */
package com.altetro.onecar.utils.ossutil;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class ImageUploadProgressPop_ViewBinding implements Unbinder {
  private ImageUploadProgressPop target;

  @UiThread
  public ImageUploadProgressPop_ViewBinding(ImageUploadProgressPop target, View source) {
    this.target = target;

    target.rvUploadFile = Utils.findRequiredViewAsType(source, R.id.rv_upload_file, "field 'rvUploadFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUploadProgressPop target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference so the popup no longer holds the RecyclerView after unbinding.
    target.rvUploadFile = null;
  }
}
