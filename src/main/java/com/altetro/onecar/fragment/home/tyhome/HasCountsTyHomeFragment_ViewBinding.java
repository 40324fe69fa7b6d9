/*
 * Connects HasCountsTyHomeFragment's annotated fields and its onClick handler to views in the
 * inflated layout, and undoes that on unbind. The constructor fills the three view fields and
 * hooks the order type row to the fragment's onClick; unbind nulls them and detaches the listener.
 */
package com.altetro.onecar.fragment.home.tyhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class HasCountsTyHomeFragment_ViewBinding implements Unbinder {
  private HasCountsTyHomeFragment target;

  private View llOrderTypeView;

  public HasCountsTyHomeFragment_ViewBinding(final HasCountsTyHomeFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to match the type; otherwise the helper
    // throws, naming the quoted field.
    target.ty_workbench = Utils.findRequiredViewAsType(source, R.id.ty_workbench, "field 'ty_workbench'", CardView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.llCountWidgetParent = Utils.findRequiredViewAsType(source, R.id.ll_counts_widget_parent, "field 'llCountWidgetParent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llOrderType, "method 'onClick'");
    llOrderTypeView = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a double
    // tap does not send two order-type requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HasCountsTyHomeFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ty_workbench = null;
    target.tv_title = null;
    target.llCountWidgetParent = null;

    // Removing the listener stops the view from keeping the fragment reachable.
    llOrderTypeView.setOnClickListener(null);
    llOrderTypeView = null;
  }
}
