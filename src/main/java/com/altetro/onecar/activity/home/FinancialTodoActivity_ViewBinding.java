/*
 * Connects FinancialTodoActivity's fields and handlers to its layout. The constructor finds each
 * required view and assigns it to the activity. It forwards search-box text changes to
 * afterSearchTextChanged, and debounced clicks on tvType, image_search, tv_cancel and tvSearch to
 * onViewClicked. The views that carry listeners, and the TextWatcher itself, are kept here so
 * unbind can remove exactly what was added. unbind clears the target first, so a second call
 * throws, then nulls every activity field it set and detaches each listener.
 */
package com.altetro.onecar.activity.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;

public class FinancialTodoActivity_ViewBinding implements Unbinder {
    private FinancialTodoActivity target;

    private View edSearchView;
    /**
     * The same watcher instance has to be kept, because removeTextChangedListener removes only the
     * object that was added.
     */
    private TextWatcher edSearchTextWatcher;
    private View tvTypeView;
    private View imageRightView;
    private View tvCancelView;
    private View tvSearchView;

    public FinancialTodoActivity_ViewBinding(FinancialTodoActivity target) {
        // Uses the decor view as the root, so lookups cover the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public FinancialTodoActivity_ViewBinding(final FinancialTodoActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        View view;
        // A single lookup serves both the field and the text-change binding, and the description
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
        edSearchView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
        edSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterSearchTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(edSearchTextWatcher);
        // Plain View lookups with no cast, matching the activity's fields that are typed as View.
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
        view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
        tvTypeView = view;
        // The debouncing listener suppresses rapid repeat clicks, on top of the fast-double-click
        // check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
        target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
        imageRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; the activity makes it focusable in init.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FinancialTodoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw instead of acting on fields that are
        // already cleared.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity must not use
        // these views after unbind.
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

        ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
        edSearchTextWatcher = null;
        edSearchView = null;
        // Detaching each click listener drops its reference to the activity before the view
        // references are released.
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        imageRightView.setOnClickListener(null);
        imageRightView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
