/*
 * Connects the cancel, search, state and advanced-filter controls of the area receivable screen to
 * FinancialMyAreaReceivableActivity.onViewClicked, and removes those connections in unbind. Each
 * view is found under the given root, stored, and given a debounced listener that passes on the
 * clicked view, so the activity tells the views apart by id. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.altetro.onecar.activity.financial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FinancialMyAreaReceivableActivity_ViewBinding implements Unbinder {
  private FinancialMyAreaReceivableActivity target;

  private View viewCancel;

  private View viewSearch;

  private View viewState;

  private View viewAdvancedFilter;

  public FinancialMyAreaReceivableActivity_ViewBinding(
      FinancialMyAreaReceivableActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FinancialMyAreaReceivableActivity_ViewBinding(
      final FinancialMyAreaReceivableActivity target, View source) {
    this.target = target;

    View view;
    // Fails if tv_cancel is missing from the layout, and the error names the bound method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "method 'onViewClicked'");
    viewState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_advanced_filter, "method 'onViewClicked'");
    viewAdvancedFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as used up before the views are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewState.setOnClickListener(null);
    viewState = null;
    viewAdvancedFilter.setOnClickListener(null);
    viewAdvancedFilter = null;
  }
}
