/*
 * Binds and releases the view field of PopShowWebView: the constructor finds ll_parent in the
 * source view as a required LinearLayout, and unbind clears it again.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PopShowWebView_ViewBinding implements Unbinder {
  private PopShowWebView target;

  public PopShowWebView_ViewBinding(PopShowWebView target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopShowWebView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
  }
}
