/*
 * Connects the views of TrafficAreaActivity's layout to that activity's fields and routes their
 * events back to it. The constructor looks up each view by id, stores it in the activity, and
 * attaches listeners. Click listeners call the single onViewClicked method, and the two search
 * boxes call their own after-text handlers. Every view that gets a listener is also kept in a
 * private field here, so that unbind can detach exactly those listeners, clear the activity's
 * references and refuse to run a second time.
 */
package com.altetro.onecar.activity.traffic;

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

public class TrafficAreaActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; a null value here means unbind has already
   * run.
   */
  private TrafficAreaActivity target;

  private View edSearchView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * object that was added.
   */
  private TextWatcher edSearchTextWatcher;

  private View tvTypeView;

  private View imageSearchView;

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

  public TrafficAreaActivity_ViewBinding(TrafficAreaActivity target) {
    // Searches the whole window's decor view, so the layout must already be set; otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TrafficAreaActivity_ViewBinding(final TrafficAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    // One lookup serves both the field and the watcher, so the description names both of them for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Only afterTextChanged forwards, so the activity gets the whole Editable after each edit,
    // including when the box is cleared to empty.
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
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // The debouncing listener ignores a repeat click that arrives before the first click's
    // re-enable step has run on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this handler, so the activity must tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    // The field imageRight holds the view whose id is image_search; the field name and the id
    // differ.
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
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so no private copy is kept and unbind only nulls the activity
    // field.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.reltopss, "field 'llParent'", LinearLayout.class);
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
    // The second search box follows the same pattern, with its own watcher forwarding to
    // afterOwnerSearchTextChanged.
    view = Utils.findRequiredView(source, R.id.ed_owner_Search, "field 'edOwnerSearch' and method 'afterOwnerSearchTextChanged'");
    target.edOwnerSearch = Utils.castView(view, R.id.ed_owner_Search, "field 'edOwnerSearch'", ClearEditText.class);
    edOwnerSearchView = view;
    edOwnerSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    TrafficAreaActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the bindings as released even though the local copy is
    // still used below.
    this.target = null;

    // Nulling the fields stops the activity from reaching views that belong to the released
    // layout.
    target.tlTabs = null;
    target.vpContent = null;
    target.edSearch = null;
    target.tvType = null;
    target.imageRight = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.llParent = null;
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
    // The watcher is removed before its reference is dropped, because removal needs the same
    // instance.
    edSearchTextWatcher = null;
    edSearchView = null;
    // Clearing each click listener drops the anonymous listeners that hold a reference to the
    // activity.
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
