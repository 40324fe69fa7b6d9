/*
 * Binds ReturnMoneyListFragment's tab strip and page container from the layout it inflates and
 * nulls both on unbind. Its lookups use the same two ids as InterviewListFragment's binding,
 * matching the shared layout the two fragments use.
 */
package com.altetro.onecar.fragment.financial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.NoScrollViewPager;

public class ReturnMoneyListFragment_ViewBinding implements Unbinder {
    private ReturnMoneyListFragment target;

    public ReturnMoneyListFragment_ViewBinding(ReturnMoneyListFragment target, View source) {
        this.target = target;

        // Either lookup throws if its id is missing or the view has a different type, so no
        // partially bound fragment results.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        ReturnMoneyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpContent = null;
    }
}
