/*
 * Wires a CwCommonActivity's views into its fields and routes their events back to it, in the
 * Butter Knife Unbinder style. The constructor looks up each required view by id in the source
 * tree and casts it into the matching activity field. Where the view has events, it attaches a
 * text watcher or a debounced click listener that forwards to afterSearchTextChanged or
 * onViewClicked. It keeps its own references to the listened views so unbind can detach those
 * listeners and null every field, and unbind works once per binding.
 */
package com.altetro.onecar.activity.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class CwCommonActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the binding as cleared, which unbind uses to
     * reject a second call.
     */
    private CwCommonActivity target;

    /**
     * Listened views are kept here, apart from the activity fields, so unbind can still reach them
     * to detach listeners after it has nulled the activity's references.
     */
    private View edSearchView;
    private TextWatcher edSearchTextWatcher;
    private View tvTypeView;
    private View imageSearchView;
    private View tvCancelView;
    private View tvSearchView;
    private View btnCwToolsView;

    public CwCommonActivity_ViewBinding(CwCommonActivity target) {
        // Binding against the window's decor view lets the lookups reach every view in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public CwCommonActivity_ViewBinding(final CwCommonActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when the id is absent, naming the field from the given
        // string, so a layout missing any of these ids stops binding here rather than leaving a
        // null field.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
        edSearchView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are required by
        // TextWatcher and left empty.
        edSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterSearchTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(edSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        // Debouncing listeners ignore a click that comes right after an accepted one;
        // onViewClicked tells the five click targets apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
        target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
        imageSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        // These two are bound without a cast, so the fields accept whatever view type the layout
        // supplies.
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRote = Utils.findRequiredView(source, R.id.ll_rote, "field 'llRote'");
        view = Utils.findRequiredView(source, R.id.btn_cw_tools, "field 'btnCwTools' and method 'onViewClicked'");
        target.btnCwTools = Utils.castView(view, R.id.btn_cw_tools, "field 'btnCwTools'", ImageView.class);
        btnCwToolsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CwCommonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released, so a repeat call hits the exception above.
        this.target = null;

        target.rlRoot = null;
        target.tlTabs = null;
        target.vpContent = null;
        target.edSearch = null;
        target.tvType = null;
        target.imageRight = null;
        target.tvCancel = null;
        target.tvSearch = null;
        target.llParent = null;
        target.layoutNoPermission = null;
        target.llRote = null;
        target.btnCwTools = null;

        ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
        edSearchTextWatcher = null;
        edSearchView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        imageSearchView.setOnClickListener(null);
        imageSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        btnCwToolsView.setOnClickListener(null);
        btnCwToolsView = null;
    }
}
