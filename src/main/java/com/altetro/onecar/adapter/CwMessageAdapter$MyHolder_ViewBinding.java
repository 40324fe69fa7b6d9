/*
 * Looks up the ten child views of a message row by id, assigns them straight into the holder's
 * package-visible fields, and on unbind nulls each of them so the holder no longer keeps the
 * views. Each lookup is a required one, so a layout lacking any of these ids fails while the
 * holder is being built rather than later during binding.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class CwMessageAdapter$MyHolder_ViewBinding implements Unbinder {
  private CwMessageAdapter.MyHolder target;

  public CwMessageAdapter$MyHolder_ViewBinding(CwMessageAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_item_isNet = Utils.findRequiredViewAsType(source, R.id.tv_item_isNet, "field 'tv_item_isNet'", SafeTextView.class);
    target.tv_item_Time = Utils.findRequiredViewAsType(source, R.id.tv_item_Time, "field 'tv_item_Time'", SafeTextView.class);
    target.tv_item_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_item_content'", SafeTextView.class);
    target.tv_item_workOrderMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_item_workOrderMsgTxt, "field 'tv_item_workOrderMsgTxt'", SafeTextView.class);
    target.tv_item_detail = Utils.findRequiredViewAsType(source, R.id.tv_item_detail, "field 'tv_item_detail'", SafeTextView.class);
    target.image_item_right = Utils.findRequiredViewAsType(source, R.id.image_item_right, "field 'image_item_right'", ImageView.class);
    target.tv_item_orderCopy = Utils.findRequiredViewAsType(source, R.id.tv_item_orderCopy, "field 'tv_item_orderCopy'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // Unlike the others, this lookup keeps the plain View type, so the id may point at any kind of
    // view.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CwMessageAdapter.MyHolder target = this.target;
    // Clearing this.target before the fields means a repeated call throws here rather than
    // touching a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_isNet = null;
    target.tv_item_Time = null;
    target.tv_item_content = null;
    target.tv_item_workOrderMsgTxt = null;
    target.tv_item_detail = null;
    target.image_item_right = null;
    target.tv_item_orderCopy = null;
    target.rlBottom = null;
    target.view = null;
    target.image_icon = null;
  }
}
