/*
 * Binding for PopShowBigImage. It finds ivBigImage in the given source view, which must be an
 * ImageView, and unbind clears it once, throwing on a second call.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopShowBigImage_ViewBinding implements Unbinder {
  private PopShowBigImage target;

  /**
   * Only a (target, source) constructor exists, matching the popup's bind call with its content
   * view.
   */
  public PopShowBigImage_ViewBinding(PopShowBigImage target, View source) {
    this.target = target;

    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopShowBigImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigImage = null;
  }
}
