/*
 * Looks up the menu icon of CommonWebOrderDetailActivity in the given view tree, defaulting to the
 * window's decor view, and nulls the field again on unbind.
 */
package com.altetro.onecar.activity.web;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CommonWebOrderDetailActivity_ViewBinding implements Unbinder {
  private CommonWebOrderDetailActivity target;

  public CommonWebOrderDetailActivity_ViewBinding(CommonWebOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebOrderDetailActivity_ViewBinding(CommonWebOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if iv_menu is missing or is not an ImageView, so the layout
    // must contain it.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonWebOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
  }
}
