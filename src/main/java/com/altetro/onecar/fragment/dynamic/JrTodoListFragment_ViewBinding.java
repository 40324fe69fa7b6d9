/*
 * Butter Knife binder for JrTodoListFragment. After the base binder runs, it assigns a time-filter
 * container and five text views, and routes clicks on those five views to the fragment's
 * onViewClicked through a debouncing listener. The clickable views are kept in fields so that
 * unbind can detach their listeners and clear the fragment's fields before letting the base binder
 * unbind.
 */
package com.altetro.onecar.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class JrTodoListFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private JrTodoListFragment target;

  private View outTimeView;
  private View todayDoorView;
  private View tomorrowDoorView;
  private View otherView;
  private View notPlanningView;

  public JrTodoListFragment_ViewBinding(final JrTodoListFragment target, View source) {
    // The superclass first binds the fields declared by BaseDynamicFragment, using the same root
    // view.
    super(target, source);

    this.target = target;

    target.llJrTime = Utils.findRequiredViewAsType(source, R.id.ll_jr_time, "field 'llJrTime'", LinearLayout.class);
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout; the found view is
    // then cast into the field and also kept for the listener cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_out_time, "field 'tvOutTime' and method 'onViewClicked'");
    target.tvOutTime = Utils.castView(view, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    outTimeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_door, "field 'tvTodayDoor' and method 'onViewClicked'");
    target.tvTodayDoor = Utils.castView(view, R.id.tv_today_door, "field 'tvTodayDoor'", TextView.class);
    todayDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow_door, "field 'tvTomorrowDoor' and method 'onViewClicked'");
    target.tvTomorrowDoor = Utils.castView(view, R.id.tv_tomorrow_door, "field 'tvTomorrowDoor'", TextView.class);
    tomorrowDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_planning, "field 'tvNotPlanning' and method 'onViewClicked'");
    target.tvNotPlanning = Utils.castView(view, R.id.tv_not_planning, "field 'tvNotPlanning'", TextView.class);
    notPlanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    JrTodoListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llJrTime = null;
    target.tvOutTime = null;
    target.tvTodayDoor = null;
    target.tvTomorrowDoor = null;
    target.tvOther = null;
    target.tvNotPlanning = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    outTimeView.setOnClickListener(null);
    outTimeView = null;
    todayDoorView.setOnClickListener(null);
    todayDoorView = null;
    tomorrowDoorView.setOnClickListener(null);
    tomorrowDoorView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    notPlanningView.setOnClickListener(null);
    notPlanningView = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
