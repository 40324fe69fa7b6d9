/*
 * Binds an OrderTodoHomeFragment to its inflated layout: the constructor looks up the tab bar,
 * shadow layout and pager by id in source and writes them into the fragment's fields, and unbind
 * nulls those fields again.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;

public class OrderTodoHomeFragment_ViewBinding implements Unbinder {
  private OrderTodoHomeFragment target;

  public OrderTodoHomeFragment_ViewBinding(OrderTodoHomeFragment target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.slStartOff = Utils.findRequiredViewAsType(source, R.id.sl_start_off, "field 'slStartOff'", ShadowLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    OrderTodoHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held fragment before its fields means a second unbind call hits the check above
    // and throws rather than running twice.
    this.target = null;

    target.tlTabs = null;
    target.slStartOff = null;
    target.viewPager = null;
  }
}
