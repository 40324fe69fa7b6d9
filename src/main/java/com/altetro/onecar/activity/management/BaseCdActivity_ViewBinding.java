/*
 * Connects BaseCdActivity to its layout. The constructor looks up each required view by id and
 * casts it into the matching target field. It attaches listeners that forward clicks to
 * onViewClicked and finished text edits to afterSearchTextChanged. The listened views are kept
 * here so unbind can detach those listeners, null every bound field and drop the target; a second
 * unbind throws. Binding must happen before the activity reads those fields, and unbind only after
 * it stops using them.
 */
package com.altetro.onecar.activity.management;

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
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class BaseCdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null value as the already-cleared
     * marker.
     */
    private BaseCdActivity target;

    /**
     * Views that received listeners are stored apart from the target's fields so unbind can still
     * reach them after nulling those fields.
     */
    private View edSearchView;
    private TextWatcher edSearchWatcher;
    private View slOrderTypeView;
    private View slSearchView;
    private View tvCancelView;
    private View slEditSearchView;
    private View tvSanFangRenYuanView;
    private View tvZiYouRenYuanView;
    private View tvZiYouSanFangView;
    private View tvOtherView;

    public BaseCdActivity_ViewBinding(BaseCdActivity target) {
        // Searches from the window's decor view, so every id must exist in the activity's view
        // tree once its content is set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseCdActivity_ViewBinding(final BaseCdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has the wrong type, rather than leaving the field null.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        View view;
        // The description names both field and method because this one view backs both; castView
        // then checks that it is a ClearEditText.
        view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
        edSearchView = view;
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
        // afterSearchTextChanged; the other two callbacks are empty.
        edSearchWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(edSearchWatcher);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivTypeHint = Utils.findRequiredViewAsType(source, R.id.iv_type_hint, "field 'ivTypeHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sl_order_type, "field 'slOrderType' and method 'onViewClicked'");
        target.slOrderType = Utils.castView(view, R.id.sl_order_type, "field 'slOrderType'", ShadowLayout.class);
        slOrderTypeView = view;
        // DebouncingOnClickListener drops clicks arriving too close together and passes the rest
        // to doClick. doClick hands the clicked view to onViewClicked, which switches on its id,
        // so every clickable view here shares one entry point.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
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
        // Bound as plain View without a type check, matching their View field types.
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
        target.llTimeSelect = Utils.findRequiredViewAsType(source, R.id.ll_time_select, "field 'llTimeSelect'", LinearLayout.class);
        // Each label gets its own listener, but all four route to onViewClicked, where they share
        // the changeLabelState branch.
        view = Utils.findRequiredView(source, R.id.tv_san_fang_ren_yuan, "field 'tvSanFangRenYuan' and method 'onViewClicked'");
        target.tvSanFangRenYuan = Utils.castView(view, R.id.tv_san_fang_ren_yuan, "field 'tvSanFangRenYuan'", TextView.class);
        tvSanFangRenYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zi_you_ren_yuan, "field 'tvZiYouRenYuan' and method 'onViewClicked'");
        target.tvZiYouRenYuan = Utils.castView(view, R.id.tv_zi_you_ren_yuan, "field 'tvZiYouRenYuan'", TextView.class);
        tvZiYouRenYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zi_you_sa_fang, "field 'tvZiYouSanFang' and method 'onViewClicked'");
        target.tvZiYouSanFang = Utils.castView(view, R.id.tv_zi_you_sa_fang, "field 'tvZiYouSanFang'", TextView.class);
        tvZiYouSanFangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
        target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
        tvOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for nulling its fields after this.target is
        // set to null, which marks the binding as cleared.
        BaseCdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields releases the view tree; activity code that touches them after
        // this would get null.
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
        target.llTimeSelect = null;
        target.tvSanFangRenYuan = null;
        target.tvZiYouRenYuan = null;
        target.tvZiYouSanFang = null;
        target.tvOther = null;

        ((TextView) edSearchView).removeTextChangedListener(edSearchWatcher);
        // Nulled only after removal from the view above, because that call needs the same watcher
        // reference.
        edSearchWatcher = null;
        edSearchView = null;
        // Click listeners are cleared on each stored view so the views no longer hold a path back
        // to the activity through the forwarding listeners.
        slOrderTypeView.setOnClickListener(null);
        slOrderTypeView = null;
        slSearchView.setOnClickListener(null);
        slSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        slEditSearchView.setOnClickListener(null);
        slEditSearchView = null;
        tvSanFangRenYuanView.setOnClickListener(null);
        tvSanFangRenYuanView = null;
        tvZiYouRenYuanView.setOnClickListener(null);
        tvZiYouRenYuanView = null;
        tvZiYouSanFangView.setOnClickListener(null);
        tvZiYouSanFangView = null;
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;
    }
}
