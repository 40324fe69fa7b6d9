/*
 * Connects the popup's cancel button to MyPlayerPopupWindow.onClick through a debouncing click
 * listener, and removes that link on unbind.
 */
package com.altetro.onecar.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class MyPlayerPopupWindow_ViewBinding implements Unbinder {
  private MyPlayerPopupWindow target;

  private View btnCancelView;

  public MyPlayerPopupWindow_ViewBinding(MyPlayerPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_cancel is absent from source; the string names the bound
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the button's reference to the popup.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
