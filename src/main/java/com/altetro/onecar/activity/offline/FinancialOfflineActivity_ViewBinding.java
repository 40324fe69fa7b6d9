/*
 * Wires FinancialOfflineActivity's @BindView fields to its inflated views and later detaches them.
 * Lookups start from a root view, each required id is resolved and cast to the declared field type
 * where one is given, and the result is stored directly in the activity. unbind releases the
 * activity, nulls all ten fields and works once per binding.
 */
package com.altetro.onecar.activity.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class FinancialOfflineActivity_ViewBinding implements Unbinder {
    private FinancialOfflineActivity target;

    public FinancialOfflineActivity_ViewBinding(FinancialOfflineActivity target) {
        // The decor view covers the whole window, so the content must be set before these ids can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public FinancialOfflineActivity_ViewBinding(FinancialOfflineActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        // The view with id vp_content must be a NoScrollViewPager or a subclass, otherwise the
        // cast check throws IllegalStateException.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageRight'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FinancialOfflineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the null check above.
        this.target = null;

        target.tlTabs = null;
        target.vpContent = null;
        target.edSearch = null;
        target.layoutNoPermission = null;
        target.llRole = null;
        target.tvType = null;
        target.imageRight = null;
        target.tvCancel = null;
        target.tvSearch = null;
        target.llParent = null;
    }
}
