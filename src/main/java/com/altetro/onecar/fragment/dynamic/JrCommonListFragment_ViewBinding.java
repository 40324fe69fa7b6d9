/*
 * Binds the seven time-filter and label views of a JrCommonListFragment after the base class binds
 * its own, finding each one by id in the source view and casting it. unbind clears the same fields
 * before handing off to the base, and the binding can be cleared only once.
 */
package com.altetro.onecar.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrCommonListFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private JrCommonListFragment target;

  public JrCommonListFragment_ViewBinding(JrCommonListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // string names the field in that error.
    target.llJrTime = Utils.findRequiredViewAsType(source, R.id.ll_jr_time, "field 'llJrTime'", LinearLayout.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvTodayDoor = Utils.findRequiredViewAsType(source, R.id.tv_today_door, "field 'tvTodayDoor'", TextView.class);
    target.tvTomorrowDoor = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_door, "field 'tvTomorrowDoor'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvNotPlanning = Utils.findRequiredViewAsType(source, R.id.tv_not_planning, "field 'tvNotPlanning'", TextView.class);
    target.rlJrSearchLabel = Utils.findRequiredViewAsType(source, R.id.rl_jr_search_label, "field 'rlJrSearchLabel'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JrCommonListFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llJrTime = null;
    target.tvOutTime = null;
    target.tvTodayDoor = null;
    target.tvTomorrowDoor = null;
    target.tvOther = null;
    target.tvNotPlanning = null;
    target.rlJrSearchLabel = null;

    // Base views are cleared last, after this class's fields.
    super.unbind();
  }
}
