/*
 * Finds FiltrateActivity's content container by id and stores it in the activity. It attaches
 * debounced click listeners to the cancel, reset and confirm buttons, and all three call
 * onViewClicked. The buttons are not stored on the activity; the binding keeps them only so unbind
 * can detach the listeners. unbind clears everything and throws if called a second time.
 */
package com.altetro.onecar.activity.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FiltrateActivity_ViewBinding implements Unbinder {
  private FiltrateActivity target;

  private View tvCancelView;

  private View tvResetView;

  private View tvSureView;

  public FiltrateActivity_ViewBinding(FiltrateActivity target) {
    // The decor view is the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FiltrateActivity_ViewBinding(final FiltrateActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The button is required even though no field holds it; the lookup fails if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FiltrateActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of detaching the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;

    // Dropping each listener removes its reference to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
