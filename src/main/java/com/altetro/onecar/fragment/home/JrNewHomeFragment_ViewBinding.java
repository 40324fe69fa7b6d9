/*
 * Binds the one RecyclerView of a JrNewHomeFragment layout to rvJrHomeList and clears it in
 * unbind. A missing id throws in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrNewHomeFragment_ViewBinding implements Unbinder {
  private JrNewHomeFragment target;

  public JrNewHomeFragment_ViewBinding(JrNewHomeFragment target, View source) {
    this.target = target;

    target.rvJrHomeList = Utils.findRequiredViewAsType(source, R.id.rv_jr_home_list, "field 'rvJrHomeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JrNewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJrHomeList = null;
  }
}
