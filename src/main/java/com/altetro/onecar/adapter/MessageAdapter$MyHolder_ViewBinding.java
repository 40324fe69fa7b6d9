/*
 * Butter Knife binding for MessageAdapter.MyHolder. The constructor finds ten views by id under
 * the item view and assigns them to the holder's same-named fields. A missing view makes
 * findRequired* throw. unbind releases every one of those references.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class MessageAdapter$MyHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MyHolder target;

  public MessageAdapter$MyHolder_ViewBinding(MessageAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup except the one for view is cast to the field's declared type, SafeTextView,
    // ImageView or RelativeLayout.
    target.tv_item_isNet = Utils.findRequiredViewAsType(source, R.id.tv_item_isNet, "field 'tv_item_isNet'", SafeTextView.class);
    target.tv_item_Time = Utils.findRequiredViewAsType(source, R.id.tv_item_Time, "field 'tv_item_Time'", SafeTextView.class);
    target.tv_item_workOrderType = Utils.findRequiredViewAsType(source, R.id.tv_item_workOrderType, "field 'tv_item_workOrderType'", SafeTextView.class);
    target.tv_item_workOrderMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_item_workOrderMsgTxt, "field 'tv_item_workOrderMsgTxt'", SafeTextView.class);
    target.tv_item_detail = Utils.findRequiredViewAsType(source, R.id.tv_item_detail, "field 'tv_item_detail'", SafeTextView.class);
    target.image_item_right = Utils.findRequiredViewAsType(source, R.id.image_item_right, "field 'image_item_right'", ImageView.class);
    target.tv_item_orderCopy = Utils.findRequiredViewAsType(source, R.id.tv_item_orderCopy, "field 'tv_item_orderCopy'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The divider is kept as a plain View, so no type cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MyHolder target = this.target;
    // The bindings can be cleared only once: target is nulled here, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_isNet = null;
    target.tv_item_Time = null;
    target.tv_item_workOrderType = null;
    target.tv_item_workOrderMsgTxt = null;
    target.tv_item_detail = null;
    target.image_item_right = null;
    target.tv_item_orderCopy = null;
    target.rlBottom = null;
    target.view = null;
    target.image_icon = null;
  }
}
