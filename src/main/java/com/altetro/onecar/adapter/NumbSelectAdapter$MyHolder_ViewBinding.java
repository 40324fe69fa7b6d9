/*
 * Fills the holder's slItemClick and tvItemInfo from its item view and sets them to null on
 * unbind; findRequiredViewAsType fails if either id is missing or has a different view type.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;

public class NumbSelectAdapter$MyHolder_ViewBinding implements Unbinder {
  private NumbSelectAdapter.MyHolder target;

  public NumbSelectAdapter$MyHolder_ViewBinding(NumbSelectAdapter.MyHolder target, View source) {
    this.target = target;

    target.slItemClick = Utils.findRequiredViewAsType(source, R.id.sl_item_click, "field 'slItemClick'", ShadowLayout.class);
    target.tvItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_info, "field 'tvItemInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    NumbSelectAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.slItemClick = null;
    target.tvItemInfo = null;
  }
}
