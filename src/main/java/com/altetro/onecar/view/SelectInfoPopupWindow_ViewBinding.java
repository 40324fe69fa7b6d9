/*
 * Binds five row views from the popup's content view to the target's one onViewClicked handler,
 * passing the clicked view so the handler can branch on its id. Each view is kept in a field so
 * that unbind can detach its listener. The constructor and unbind are meant to be called as a
 * pair, and a second unbind throws.
 */
package com.altetro.onecar.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SelectInfoPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SelectInfoPopupWindow target;

  private View viewPeopleName;

  private View viewCarFrame;

  private View viewCarNumber;

  private View viewAllCarFrame;

  private View viewApplicationNumb;

  public SelectInfoPopupWindow_ViewBinding(final SelectInfoPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the message names the
    // method the binding was meant for.
    view = Utils.findRequiredView(source, R.id.rl_people_name, "method 'onViewClicked'");
    viewPeopleName = view;
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_frame, "method 'onViewClicked'");
    viewCarFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_number, "method 'onViewClicked'");
    viewCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_car_frame, "method 'onViewClicked'");
    viewAllCarFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_application_numb, "method 'onViewClicked'");
    viewApplicationNumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target check runs before any listener is cleared, so a second call fails fast and
    // changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view from calling back into a popup that has been unbound.
    viewPeopleName.setOnClickListener(null);
    viewPeopleName = null;
    viewCarFrame.setOnClickListener(null);
    viewCarFrame = null;
    viewCarNumber.setOnClickListener(null);
    viewCarNumber = null;
    viewAllCarFrame.setOnClickListener(null);
    viewAllCarFrame = null;
    viewApplicationNumb.setOnClickListener(null);
    viewApplicationNumb = null;
  }
}
