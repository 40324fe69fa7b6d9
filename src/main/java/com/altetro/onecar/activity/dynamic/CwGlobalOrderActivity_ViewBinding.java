/*
 * Finds the views of CwGlobalOrderActivity by id under a root view and stores them in the
 * activity's fields. It also wires two text watchers and six click listeners that forward to the
 * activity's afterSearchTextChanged, afterOwnerSearchTextChanged and onViewClicked. The binding
 * keeps its own reference to every view that has a listener, so unbind can detach each listener
 * and then null the activity's fields. It must be built after the activity's layout is set, and
 * unbind can run only once.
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

public class CwGlobalOrderActivity_ViewBinding implements Unbinder {
  private CwGlobalOrderActivity target;

  /**
   * Kept only so unbind can remove the watcher from this exact view.
   */
  private View edSearchView;

  /**
   * The same watcher instance is needed later, because removeTextChangedListener matches by
   * instance.
   */
  private TextWatcher edSearchWatcher;

  private View tvTypeView;

  private View imageRightView;

  private View tvCancelView;

  private View tvSearchView;

  private View edOwnerSearchView;

  private TextWatcher edOwnerSearchWatcher;

  private View tvOwnerCancelView;

  private View tvOwnerSearchView;

  public CwGlobalOrderActivity_ViewBinding(CwGlobalOrderActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CwGlobalOrderActivity_ViewBinding(final CwGlobalOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string only names the field in that error.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are deliberately
    // empty, so the activity sees each edit once, after the Editable has changed.
    edSearchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edSearchWatcher);
    // Every clickable view shares onViewClicked, so the activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id image_search is bound to the field imageRight; the field name and the id differ.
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
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llParent is only looked up and stored; it gets no listener, so unbind only nulls it.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The id ed_owner_Search has mixed case and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.ed_owner_Search, "field 'edOwnerSearch' and method 'afterOwnerSearchTextChanged'");
    target.edOwnerSearch = Utils.castView(view, R.id.ed_owner_Search, "field 'edOwnerSearch'", ClearEditText.class);
    edOwnerSearchView = view;
    edOwnerSearchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterOwnerSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edOwnerSearchWatcher);
    view = Utils.findRequiredView(source, R.id.tv_owner_cancel, "field 'tvOwnerCancel' and method 'onViewClicked'");
    target.tvOwnerCancel = Utils.castView(view, R.id.tv_owner_cancel, "field 'tvOwnerCancel'", TextView.class);
    tvOwnerCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is written in camel case, unlike the other ids.
    view = Utils.findRequiredView(source, R.id.tvOwnerSearch, "field 'tvOwnerSearch' and method 'onViewClicked'");
    target.tvOwnerSearch = Utils.castView(view, R.id.tvOwnerSearch, "field 'tvOwnerSearch'", TextView.class);
    tvOwnerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and clearing target before any other work makes a second unbind throw instead of
    // touching released views.
    CwGlobalOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected while the activity object is still
    // alive.
    target.rlRoot = null;
    target.tlTabs = null;
    target.vpContent = null;
    target.edSearch = null;
    target.tvType = null;
    target.imageRight = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.llParent = null;
    target.edOwnerSearch = null;
    target.tvOwnerCancel = null;
    target.tvOwnerSearch = null;

    ((TextView) edSearchView).removeTextChangedListener(edSearchWatcher);
    // The watcher is detached first, and only then are the references dropped, so the edit box
    // keeps no callback into the activity.
    edSearchWatcher = null;
    edSearchView = null;
    // Clearing each click listener removes the anonymous listener's hidden reference to the
    // activity.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ((TextView) edOwnerSearchView).removeTextChangedListener(edOwnerSearchWatcher);
    edOwnerSearchWatcher = null;
    edOwnerSearchView = null;
    tvOwnerCancelView.setOnClickListener(null);
    tvOwnerCancelView = null;
    tvOwnerSearchView.setOnClickListener(null);
    tvOwnerSearchView = null;
  }
}
