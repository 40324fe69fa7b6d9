/*
 * Binds and releases the three views of an order-type list row for the ButterKnife annotations on
 * MyViewHolder. The constructor looks up each id in the row view and assigns it to the holder's
 * matching field; a missing view or wrong type fails with that field's name. unbind clears the
 * fields and may succeed only once.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CreateOrderTypeSelectPopView$OrderTypeSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CreateOrderTypeSelectPopView.OrderTypeSelectAdapter.MyViewHolder target;

  public CreateOrderTypeSelectPopView$OrderTypeSelectAdapter$MyViewHolder_ViewBinding(
      CreateOrderTypeSelectPopView.OrderTypeSelectAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvOrderTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_type_info, "field 'tvOrderTypeInfo'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderTypeSelectPopView.OrderTypeSelectAdapter.MyViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTypeInfo = null;
    target.tvOrderTitle = null;
    target.llParent = null;
  }
}
