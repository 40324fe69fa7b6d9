/*
 * Binds the tab strip and the page container of InterviewListFragment from its inflated layout and
 * nulls them on unbind. Both fields must be bound before init() runs, because it dereferences
 * them.
 */
package com.altetro.onecar.fragment.financial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.NoScrollViewPager;

public class InterviewListFragment_ViewBinding implements Unbinder {
    private InterviewListFragment target;

    public InterviewListFragment_ViewBinding(InterviewListFragment target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        InterviewListFragment target = this.target;
        // Calling unbind() a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpContent = null;
    }
}
