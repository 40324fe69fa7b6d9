/*
 * Fills the three text view fields of PopDeleteIDCardImage from a source view and clears them
 * again on unbind.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopDeleteIDCardImage_ViewBinding implements Unbinder {
  private PopDeleteIDCardImage target;

  public PopDeleteIDCardImage_ViewBinding(PopDeleteIDCardImage target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDeleteImage = Utils.findRequiredViewAsType(source, R.id.tv_delete_image, "field 'tvDeleteImage'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PopDeleteIDCardImage target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvDeleteImage = null;
    target.tvCancel = null;
  }
}
