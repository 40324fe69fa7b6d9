/*
 * Finds the label TextView by id in a JrSearchLabelAdapter.MyHolder's item view and stores it on
 * the holder. Unbind nulls the field and rejects a second call.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrSearchLabelAdapter$MyHolder_ViewBinding implements Unbinder {
  private JrSearchLabelAdapter.MyHolder target;

  public JrSearchLabelAdapter$MyHolder_ViewBinding(JrSearchLabelAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
  }

  @Override
  public void unbind() {
    JrSearchLabelAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target is the guard that makes a repeated unbind throw.
    this.target = null;

    target.tvLabelName = null;
  }
}
