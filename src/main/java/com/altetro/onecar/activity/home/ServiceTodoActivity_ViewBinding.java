/*
 * Connects the views of a ServiceTodoActivity layout to that activity's fields, and sends its
 * clicks and search-box edits back to the activity's handler methods. The constructor looks up
 * each view by id under a root view, casts it to the field's type and stores it on the activity.
 * Views that get a listener are also kept in this binding's own fields. Every click listener calls
 * the same onViewClicked, and each search box forwards only its final text. unbind reverses all of
 * this once: it clears the activity's fields and detaches every listener, and a second call
 * throws.
 */
package com.altetro.onecar.activity.home;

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

public class ServiceTodoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is what marks the binding as
     * already cleared.
     */
    private ServiceTodoActivity target;

    /**
     * Views that carry a listener are kept here as well as on the activity, so unbind can still
     * reach them to detach listeners after the activity's fields are nulled.
     */
    private View edSearchView;
    /**
     * The exact watcher instance is kept because removeTextChangedListener needs the same object
     * that was added.
     */
    private TextWatcher edSearchTextWatcher;
    private View tvTypeView;
    private View imageRightView;
    private View tvCancelView;
    private View tvSearchView;
    private View btnCwToolsView;
    private View tvOtherClientView;
    private View tvYiXinView;
    private View tvAllClientView;
    private View edOwnerSearchView;
    private TextWatcher edOwnerSearchTextWatcher;
    private View tvOwnerCancelView;
    private View tvOwnerSearchView;

    /**
     * Uses the window's decor view as the root, so ids are searched through the whole window; the
     * content view must already be set, or the required lookups fail.
     */
    public ServiceTodoActivity_ViewBinding(ServiceTodoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent under source or the view has the wrong type;
     * the quoted strings only name the field and method for that error message.
     */
    public ServiceTodoActivity_ViewBinding(final ServiceTodoActivity target, View source) {
        this.target = target;

        // Reused scratch variable for each view that needs both a field assignment and a listener.
        View view;
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
        target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
        edSearchView = view;
        // Only afterTextChanged forwards, so the activity gets the full edited text once per
        // change; the other two callbacks are deliberately empty. The view is cast to TextView
        // below because addTextChangedListener is declared there.
        edSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterSearchTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(edSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
        tvTypeView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener calls this same method with the clicked view, which is the
                // only thing that tells the buttons apart.
                target.onViewClicked(v);
            }
        });
        // Field imageRight is bound to R.id.image_search, so field names and ids here do not
        // always match; search by id when tracing the layout.
        view = Utils.findRequiredView(source, R.id.image_search, "field 'imageRight' and method 'onViewClicked'");
        target.imageRight = Utils.castView(view, R.id.image_search, "field 'imageRight'", ImageView.class);
        imageRightView = view;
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
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound without a listener are not stored in this binding, because unbind has
        // nothing to detach from them.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
        // layoutNoPermission and llRole are taken as plain View with no cast, so any view type
        // under these ids is accepted.
        target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
        target.llRole = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole'");
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cw_tools, "field 'btnCwTools' and method 'onViewClicked'");
        target.btnCwTools = Utils.castView(view, R.id.btn_cw_tools, "field 'btnCwTools'", ImageView.class);
        btnCwToolsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_other_client, "field 'tvOtherClient' and method 'onViewClicked'");
        target.tvOtherClient = Utils.castView(view, R.id.tv_other_client, "field 'tvOtherClient'", TextView.class);
        tvOtherClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yi_xin, "field 'tvYiXin' and method 'onViewClicked'");
        target.tvYiXin = Utils.castView(view, R.id.tv_yi_xin, "field 'tvYiXin'", TextView.class);
        tvYiXinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_client, "field 'tvAllClient' and method 'onViewClicked'");
        target.tvAllClient = Utils.castView(view, R.id.tv_all_client, "field 'tvAllClient'", TextView.class);
        tvAllClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Second search box, wired the same way as edSearch but forwarding to
        // afterOwnerSearchTextChanged.
        view = Utils.findRequiredView(source, R.id.ed_owner_Search, "field 'edOwnerSearch' and method 'afterOwnerSearchTextChanged'");
        target.edOwnerSearch = Utils.castView(view, R.id.ed_owner_Search, "field 'edOwnerSearch'", ClearEditText.class);
        edOwnerSearchView = view;
        edOwnerSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterOwnerSearchTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(edOwnerSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_owner_cancel, "field 'tvOwnerCancel' and method 'onViewClicked'");
        target.tvOwnerCancel = Utils.castView(view, R.id.tv_owner_cancel, "field 'tvOwnerCancel'", TextView.class);
        tvOwnerCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOwnerSearch, "field 'tvOwnerSearch' and method 'onViewClicked'");
        target.tvOwnerSearch = Utils.castView(view, R.id.tvOwnerSearch, "field 'tvOwnerSearch'", TextView.class);
        tvOwnerSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a repeated unbind fail
        // fast instead of running twice.
        ServiceTodoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later access to them from the
        // activity sees null.
        target.tlTabs = null;
        target.vpContent = null;
        target.edSearch = null;
        target.tvType = null;
        target.imageRight = null;
        target.tvCancel = null;
        target.tvSearch = null;
        target.llParent = null;
        target.layoutNoPermission = null;
        target.llRole = null;
        target.rlRoot = null;
        target.btnCwTools = null;
        target.llClient = null;
        target.tvOtherClient = null;
        target.tvYiXin = null;
        target.tvAllClient = null;
        target.edOwnerSearch = null;
        target.tvOwnerCancel = null;
        target.tvOwnerSearch = null;

        ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
        // Removed before being dropped; otherwise the view would keep calling into the activity
        // captured by the watcher.
        edSearchTextWatcher = null;
        edSearchView = null;
        // Clearing each click listener releases the anonymous listener, which holds the activity
        // through the captured target.
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        imageRightView.setOnClickListener(null);
        imageRightView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        btnCwToolsView.setOnClickListener(null);
        btnCwToolsView = null;
        tvOtherClientView.setOnClickListener(null);
        tvOtherClientView = null;
        tvYiXinView.setOnClickListener(null);
        tvYiXinView = null;
        tvAllClientView.setOnClickListener(null);
        tvAllClientView = null;
        ((TextView) edOwnerSearchView).removeTextChangedListener(edOwnerSearchTextWatcher);
        edOwnerSearchTextWatcher = null;
        edOwnerSearchView = null;
        tvOwnerCancelView.setOnClickListener(null);
        tvOwnerCancelView = null;
        tvOwnerSearchView.setOnClickListener(null);
        tvOwnerSearchView = null;
    }
}
