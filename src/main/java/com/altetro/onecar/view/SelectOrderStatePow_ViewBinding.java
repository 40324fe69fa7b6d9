/*
 * Binds ten views in the popup's layout to the target's single onViewClicked handler. For the six
 * status labels it also writes the casted SafeTextView into the target's fields before the
 * constructor returns, which the popup relies on when it builds its list right after binding. The
 * four action views (clear, sure, view1, view2) get only the click binding. unbind nulls the
 * target's fields and detaches every listener, and it throws if the bindings were already cleared.
 */
package com.altetro.onecar.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SelectOrderStatePow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private SelectOrderStatePow target;

  private View viewAllType;

  private View viewStateWaitSubmit;

  private View viewStateWaitCheck;

  private View viewStatePass;

  private View viewStatePassFinish;

  private View viewStateRefuse;

  private View viewClear;

  private View viewSure;

  private View viewView1;

  private View viewView2;

  public SelectOrderStatePow_ViewBinding(final SelectOrderStatePow target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the message names both the field and the method tied to it.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
    // castView throws if the found view is not a SafeTextView, so the layout must use that class
    // for each status label.
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
    // The view is kept separately so unbind can clear its listener after the target's field has
    // been nulled.
    viewAllType = view;
    // Debouncing drops a second click that comes in while an earlier one is still being handled,
    // so a fast double tap toggles a label only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_wait_submit, "field 'tvStateWaitSubmit' and method 'onViewClicked'");
    target.tvStateWaitSubmit = Utils.castView(view, R.id.tv_state_wait_submit, "field 'tvStateWaitSubmit'", SafeTextView.class);
    viewStateWaitSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_wait_check, "field 'tvStateWaitCheck' and method 'onViewClicked'");
    target.tvStateWaitCheck = Utils.castView(view, R.id.tv_state_wait_check, "field 'tvStateWaitCheck'", SafeTextView.class);
    viewStateWaitCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_pass, "field 'tvStatePass' and method 'onViewClicked'");
    target.tvStatePass = Utils.castView(view, R.id.tv_state_pass, "field 'tvStatePass'", SafeTextView.class);
    viewStatePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_pass_finish, "field 'tvStatePassFinish' and method 'onViewClicked'");
    target.tvStatePassFinish = Utils.castView(view, R.id.tv_state_pass_finish, "field 'tvStatePassFinish'", SafeTextView.class);
    viewStatePassFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_refuse, "field 'tvStateRefuse' and method 'onViewClicked'");
    target.tvStateRefuse = Utils.castView(view, R.id.tv_state_refuse, "field 'tvStateRefuse'", SafeTextView.class);
    viewStateRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The clear, confirm and two outer views have no field in the target, so they are looked up
    // only to attach the handler.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable for nulling its fields after the member is cleared.
    SelectOrderStatePow target = this.target;
    // The check comes before any change, so a repeated unbind fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the target's fields are nulled here; the list the popup built from them keeps its own
    // references.
    target.tvAllType = null;
    target.tvStateWaitSubmit = null;
    target.tvStateWaitCheck = null;
    target.tvStatePass = null;
    target.tvStatePassFinish = null;
    target.tvStateRefuse = null;

    // Removing each listener stops a click from reaching a target that has been unbound.
    viewAllType.setOnClickListener(null);
    viewAllType = null;
    viewStateWaitSubmit.setOnClickListener(null);
    viewStateWaitSubmit = null;
    viewStateWaitCheck.setOnClickListener(null);
    viewStateWaitCheck = null;
    viewStatePass.setOnClickListener(null);
    viewStatePass = null;
    viewStatePassFinish.setOnClickListener(null);
    viewStatePassFinish = null;
    viewStateRefuse.setOnClickListener(null);
    viewStateRefuse = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewView2.setOnClickListener(null);
    viewView2 = null;
  }
}
