/*
 * Looks up the three views of a JrHomeParentAdapter.MyHolder in its item view by resource id and
 * stores them in the holder's fields, then nulls them again on unbind.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has another type, so the
 * tab row layout must contain all three views.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrHomeParentAdapter$MyHolder_ViewBinding implements Unbinder {
  private JrHomeParentAdapter.MyHolder target;

  public JrHomeParentAdapter$MyHolder_ViewBinding(JrHomeParentAdapter.MyHolder target, View source) {
    this.target = target;

    target.ivJrHomeTabHint = Utils.findRequiredViewAsType(source, R.id.iv_jr_home_tab_hint, "field 'ivJrHomeTabHint'", ImageView.class);
    target.tvJrHomeTabTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_jr_home_tab_title_info, "field 'tvJrHomeTabTitleInfo'", TextView.class);
    target.rvJrHomeList = Utils.findRequiredViewAsType(source, R.id.rv_jr_home_list, "field 'rvJrHomeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JrHomeParentAdapter.MyHolder target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJrHomeTabHint = null;
    target.tvJrHomeTabTitleInfo = null;
    target.rvJrHomeList = null;
  }
}
