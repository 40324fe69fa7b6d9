/*
 * Binds the click targets of OperationRefuseActivity for ButterKnife. The constructor finds eight
 * required views under the source view and gives each a DebouncingOnClickListener that calls
 * target.onViewClicked(v). unbind detaches those listeners and drops every reference. The view
 * fields exist only so unbind can reach the same views; unbind must run at most once, after
 * binding.
 */
package com.altetro.onecar.activity.traffic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class OperationRefuseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the binding as released.
   */
  private OperationRefuseActivity target;

  private View viewCwTools;

  private View viewState;

  private View viewSearch;

  private View viewCancel;

  private View viewOwnerSearch;

  private View viewOwnerCancel;

  private View viewAdvancedFilter;

  private View viewToTop;

  public OperationRefuseActivity_ViewBinding(OperationRefuseActivity target) {
    // Looks the ids up under the decor view, so they must be in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public OperationRefuseActivity_ViewBinding(final OperationRefuseActivity target, View source) {
    this.target = target;

    View view;
    // The screen finds its views itself; only the @OnClick ids are bound here, all to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_cw_tools, "method 'onViewClicked'");
    viewCwTools = view;
    // The debouncing listener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredView throws when tv_state is missing from the layout, and the thrown message
    // names onViewClicked; the same holds for each id bound below.
    view = Utils.findRequiredView(source, R.id.tv_state, "method 'onViewClicked'");
    viewState = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOwnerSearch, "method 'onViewClicked'");
    viewOwnerSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_cancel, "method 'onViewClicked'");
    viewOwnerCancel = view;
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
    view = Utils.findRequiredView(source, R.id.iv_to_top, "method 'onViewClicked'");
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated call fails at the check above instead of touching
    // views that are already null.
    target = null;

    // Each listener holds target, so it is detached before the view is released.
    viewCwTools.setOnClickListener(null);
    viewCwTools = null;
    viewState.setOnClickListener(null);
    viewState = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOwnerSearch.setOnClickListener(null);
    viewOwnerSearch = null;
    viewOwnerCancel.setOnClickListener(null);
    viewOwnerCancel = null;
    viewAdvancedFilter.setOnClickListener(null);
    viewAdvancedFilter = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
  }
}
