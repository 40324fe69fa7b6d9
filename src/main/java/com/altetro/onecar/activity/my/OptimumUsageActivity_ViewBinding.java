/*
 * Wires `OptimumUsageActivity` to its layout: it fills the three view fields and sends clicks on
 * the popup trigger to the activity's `onClick`. `unbind` reverses both steps.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class OptimumUsageActivity_ViewBinding implements Unbinder {
  private OptimumUsageActivity target;

  /**
   * Kept so that `unbind` can detach the click listener from this exact view.
   */
  private View showPopupView;

  public OptimumUsageActivity_ViewBinding(OptimumUsageActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OptimumUsageActivity_ViewBinding(final OptimumUsageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type raises an error that names the field given in the message
    // string.
    target.optimumContent = Utils.findRequiredViewAsType(source, R.id.operator_content, "field 'optimumContent'", LinearLayout.class);
    target.tvMobileName = Utils.findRequiredViewAsType(source, R.id.tv_mobile_name, "field 'tvMobileName'", TextView.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_popup, "method 'onClick'");
    showPopupView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap opens only one
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptimumUsageActivity target = this.target;
    // `target` is cleared on the first call, so a second `unbind` throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optimumContent = null;
    target.tvMobileName = null;
    target.tvHintInfo = null;

    showPopupView.setOnClickListener(null);
    showPopupView = null;
  }
}
