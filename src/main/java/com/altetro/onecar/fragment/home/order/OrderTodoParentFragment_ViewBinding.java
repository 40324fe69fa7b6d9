/*
 * Binds OrderTodoParentFragment's annotated fields to views in the given layout and routes their
 * events to it: text changes on the search box call afterSearchTextChanged, and clicks on four
 * views call onViewClicked through debouncing listeners. The views carrying listeners are kept
 * here so unbind can detach them after the fragment's fields are nulled. unbind can run only once;
 * a second call throws.
 */
package com.altetro.onecar.fragment.home.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class OrderTodoParentFragment_ViewBinding implements Unbinder {
    private OrderTodoParentFragment target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before removing
     * listeners.
     */
    private View edSearchView;
    private TextWatcher edSearchTextWatcher;
    private View slOrderTypeView;
    private View slSearchView;
    private View tvCancelView;
    private View slEditSearchView;

    /**
     * Each lookup fails with the quoted field description if the layout lacks the id or the view
     * has another type, so the layout must contain every bound id.
     */
    @UiThread
    public OrderTodoParentFragment_ViewBinding(OrderTodoParentFragment target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        View view;
        // Fetched as a plain View first so the same instance can take the watcher and be cached
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
        edSearchView = view;
        // Only afterTextChanged forwards to the fragment; the other two callbacks do nothing.
        edSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterSearchTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(edSearchTextWatcher);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivTypeHint = Utils.findRequiredViewAsType(source, R.id.iv_type_hint, "field 'ivTypeHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sl_order_type, "field 'slOrderType' and method 'onViewClicked'");
        target.slOrderType = Utils.castView(view, R.id.sl_order_type, "field 'slOrderType'", ShadowLayout.class);
        slOrderTypeView = view;
        // The debouncing listener suppresses rapid repeat clicks, on top of the fragment's own
        // fast-click check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same wiring as sl_order_type; onViewClicked tells the views apart by id.
        view = Utils.findRequiredView(source, R.id.sl_search, "field 'slSearch' and method 'onViewClicked'");
        target.slSearch = Utils.castView(view, R.id.sl_search, "field 'slSearch'", ShadowLayout.class);
        slSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sl_edit_search, "field 'slEditSearch' and method 'onViewClicked'");
        target.slEditSearch = Utils.castView(view, R.id.sl_edit_search, "field 'slEditSearch'", ShadowLayout.class);
        slEditSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.slEditParent = Utils.findRequiredViewAsType(source, R.id.sl_edit_parent, "field 'slEditParent'", ShadowLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llParent'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // Bound as a plain View, so no type check applies to these two layouts.
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field nulled first, so a second unbind sees null and
        // throws.
        OrderTodoParentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpContent = null;
        target.edSearch = null;
        target.tvType = null;
        target.ivTypeHint = null;
        target.slOrderType = null;
        target.slSearch = null;
        target.ivSearch = null;
        target.tvCancel = null;
        target.tvSearch = null;
        target.slEditSearch = null;
        target.slEditParent = null;
        target.llParent = null;
        target.rlRoot = null;
        target.layoutNoPermission = null;
        target.llRole = null;

        ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
        edSearchTextWatcher = null;
        edSearchView = null;
        slOrderTypeView.setOnClickListener(null);
        slOrderTypeView = null;
        slSearchView.setOnClickListener(null);
        slSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        slEditSearchView.setOnClickListener(null);
        slEditSearchView = null;
    }
}
