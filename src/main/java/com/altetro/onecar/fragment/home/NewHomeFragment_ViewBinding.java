/*
 * ButterKnife binding for NewHomeFragment. The constructor looks up each @BindView field by id in
 * the inflated view and fails if one is missing or of the wrong type. unbind nulls the same fields
 * and clears the target, so a second unbind throws IllegalStateException.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.ivWorkStateHint = Utils.findRequiredViewAsType(source, R.id.iv_work_state_hint, "field 'ivWorkStateHint'", ImageView.class);
    target.tvWorkStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_work_state_info, "field 'tvWorkStateInfo'", TextView.class);
    target.ivWorkStateBackground = Utils.findRequiredViewAsType(source, R.id.iv_work_stata_background, "field 'ivWorkStateBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tlTabs = null;
    target.ivWorkStateHint = null;
    target.tvWorkStateInfo = null;
    target.ivWorkStateBackground = null;
  }
}
