/*
 * Binds a SignStartPopupWindow to its layout. The constructor stores the address and distance
 * texts, the two mode radio buttons, the hint row, and the refresh and commit buttons in the
 * popup's fields. It routes refresh, commit and cancel clicks to the popup's onClick. unbind
 * clears those fields and listeners and throws on a second call.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SignStartPopupWindow_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; it shows whether the bindings are still live.
   */
  private SignStartPopupWindow target;

  private View viewBtnRefresh;

  private View viewBtnCommit;

  /**
   * Cancel has no field in the popup, so this holder is its only reference, kept so unbind can
   * remove its listener.
   */
  private View viewBtnCancel;

  public SignStartPopupWindow_ViewBinding(final SignStartPopupWindow target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here with an error naming the field, so the layout
    // must contain every one.
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
    viewBtnRefresh = view;
    // Each debounced listener forwards to onClick, which also ignores fast repeat taps itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rbZj = Utils.findRequiredViewAsType(source, R.id.rb_zj, "field 'rbZj'", RadioButton.class);
    target.rbFzj = Utils.findRequiredViewAsType(source, R.id.rb_fzj, "field 'rbFzj'", RadioButton.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.llHint, "field 'llHint'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignStartPopupWindow target = this.target;
    // A second unbind throws here instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartAddress = null;
    target.btnRefresh = null;
    target.btnCommit = null;
    target.tvDistance = null;
    target.rbZj = null;
    target.rbFzj = null;
    target.llHint = null;
    target.tvHint = null;

    // Removing the listeners keeps the views from holding on to the popup after unbind.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
