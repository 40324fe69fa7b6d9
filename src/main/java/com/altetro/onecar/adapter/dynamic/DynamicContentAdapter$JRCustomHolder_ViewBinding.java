/*
 * Looks up the five views of a JRCustomHolder row by resource id in the constructor and stores
 * them in the holder's fields, then clears those fields in unbind. Utils.findRequiredViewAsType
 * fails when an id is missing from the layout or its view is not of the given class. The inflated
 * layout must therefore contain all five ids with these view classes.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class DynamicContentAdapter$JRCustomHolder_ViewBinding implements Unbinder {
  private DynamicContentAdapter.JRCustomHolder target;

  @UiThread
  public DynamicContentAdapter$JRCustomHolder_ViewBinding(DynamicContentAdapter.JRCustomHolder target,
      View source) {
    this.target = target;

    target.tvApprovalStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_approval_status_info, "field 'tvApprovalStatusInfo'", TextView.class);
    target.tvReturnedType = Utils.findRequiredViewAsType(source, R.id.tv_returned_type, "field 'tvReturnedType'", TextView.class);
    target.tvEntryAmount = Utils.findRequiredViewAsType(source, R.id.tv_entry_amount, "field 'tvEntryAmount'", TextView.class);
    target.tvTotalEntryAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_entry_amount, "field 'tvTotalEntryAmount'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicContentAdapter.JRCustomHolder target = this.target;
    // Only one unbind is allowed: target is read and nulled first, so a second call finds null and
    // throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApprovalStatusInfo = null;
    target.tvReturnedType = null;
    target.tvEntryAmount = null;
    target.tvTotalEntryAmount = null;
    target.clParent = null;
  }
}
