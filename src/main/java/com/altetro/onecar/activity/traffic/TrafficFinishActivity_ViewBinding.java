/*
 * Binds the activity's view fields by id and routes view events to the activity. Text watchers on
 * the two search fields call afterSearchTextChanged and afterOwnerSearchTextChanged, and click
 * listeners on seven views call onViewClicked. Each view that gets a listener is also kept in a
 * field here, so unbind can detach exactly what was attached. unbind nulls the activity's fields
 * and removes the listeners in one pass, and it may be called only once.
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

public class TrafficFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private TrafficFinishActivity target;

  private View tvCancelView;

  private View imageRightView;

  private View tvTypeView;

  /**
   * Kept so unbind can remove this same watcher instance, since removeTextChangedListener needs
   * the object that was added.
   */
  private TextWatcher edSearchWatcher;

  private View edSearchView;

  private View btnCwToolsView;

  private View edOwnerSearchView;

  private TextWatcher edOwnerSearchWatcher;

  private View tvOwnerCancelView;

  private View tvOwnerSearchView;

  private View tvSearchView;

  public TrafficFinishActivity_ViewBinding(TrafficFinishActivity target) {
    // Uses the window's decor view as the root for id lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrafficFinishActivity_ViewBinding(final TrafficFinishActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ed_Search, "field 'edSearch' and method 'afterSearchTextChanged'");
    target.edSearch = Utils.castView(view, R.id.ed_Search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
    // activity method; the other two callbacks do nothing.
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
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick hands the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // These two, like the tabs and pager, get no listener, so unbind only nulls them.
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
      public void afterTextChanged(Editable s) {
        target.afterOwnerSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(edOwnerSearchWatcher);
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
    TrafficFinishActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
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
    target.edOwnerSearch = null;
    target.tvOwnerCancel = null;
    target.tvOwnerSearch = null;

    ((TextView) edSearchView).removeTextChangedListener(edSearchWatcher);
    edSearchWatcher = null;
    edSearchView = null;
    // Each click listener is detached before its kept view reference is dropped.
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
    ((TextView) edOwnerSearchView).removeTextChangedListener(edOwnerSearchWatcher);
    edOwnerSearchWatcher = null;
    edOwnerSearchView = null;
    tvOwnerCancelView.setOnClickListener(null);
    tvOwnerCancelView = null;
    tvOwnerSearchView.setOnClickListener(null);
    tvOwnerSearchView = null;
  }
}
