/*
 * Looks up the tab strip and the pager in the fragment's inflated view and stores them in its
 * fields, throwing at construction if either id is missing or has another type; unbind clears both
 * fields and the stored target.
 */
package com.altetro.onecar.fragment.dynamic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.NoScrollViewPager;

public class JrFinishInterviewListFragment_ViewBinding implements Unbinder {
  private JrFinishInterviewListFragment target;

  public JrFinishInterviewListFragment_ViewBinding(JrFinishInterviewListFragment target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    JrFinishInterviewListFragment target = this.target;
    // Because the target is cleared on the first call, a second unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpContent = null;
  }
}
