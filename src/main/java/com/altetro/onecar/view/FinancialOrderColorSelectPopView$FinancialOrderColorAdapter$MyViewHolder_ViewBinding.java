/*
 * Binds the label text view and the parent row layout of a color list item to the holder's fields
 * by id. Unbind then clears both fields and drops the holder, so calling unbind a second time
 * fails.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FinancialOrderColorSelectPopView$FinancialOrderColorAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FinancialOrderColorSelectPopView.FinancialOrderColorAdapter.MyViewHolder target;

  public FinancialOrderColorSelectPopView$FinancialOrderColorAdapter$MyViewHolder_ViewBinding(FinancialOrderColorSelectPopView.FinancialOrderColorAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Fails with an error that names the field if the item layout has no view with this id, or if
    // that view is not of the requested type.
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialOrderColorSelectPopView.FinancialOrderColorAdapter.MyViewHolder target = this.target;
    // This guard makes unbind a one-time call, because the holder reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelName = null;
    target.llParent = null;
  }
}
