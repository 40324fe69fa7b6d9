/*
 * Butter Knife binder that finds the tab strip and the view pager in the inflated view and assigns
 * them to the fragment's fields. unbind clears those fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.altetro.onecar.fragment.dynamic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.NoScrollViewPager;

public class JrFinishReturnMoneyListFragment_ViewBinding implements Unbinder {
  private JrFinishReturnMoneyListFragment target;

  public JrFinishReturnMoneyListFragment_ViewBinding(JrFinishReturnMoneyListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    JrFinishReturnMoneyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpContent = null;
  }
}
