/*
 * Connects four header views of FinancialMySubmitActivity to its onViewClicked through debounced
 * click listeners. It keeps each view so unbind can later detach the listeners and drop the
 * references.
 */
package com.altetro.onecar.activity.financial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FinancialMySubmitActivity_ViewBinding implements Unbinder {
  private FinancialMySubmitActivity target;

  private View viewTvCancel;

  private View viewTvSearch;

  private View viewTvState;

  private View viewIvAdvancedFilter;

  public FinancialMySubmitActivity_ViewBinding(FinancialMySubmitActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FinancialMySubmitActivity_ViewBinding(final FinancialMySubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "method 'onViewClicked'");
    viewTvState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_advanced_filter, "method 'onViewClicked'");
    viewIvAdvancedFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the anonymous classes that hold the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvState.setOnClickListener(null);
    viewTvState = null;
    viewIvAdvancedFilter.setOnClickListener(null);
    viewIvAdvancedFilter = null;
  }
}
