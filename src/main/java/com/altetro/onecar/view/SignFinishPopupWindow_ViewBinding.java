/*
 * Wires the views of SignFinishPopupWindow. The constructor finds each required view in the
 * popup's content view, stores it in the target's field, and attaches debouncing listeners that
 * send btn_refresh, btn_cancel and btn_commit to the target's onClick. The three clickable views
 * are kept so that unbind can remove their listeners and clear every field that was set.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SignFinishPopupWindow_ViewBinding implements Unbinder {
  private SignFinishPopupWindow target;

  private View btnRefreshView;
  private View btnCancelView;
  private View btnCommitView;

  public SignFinishPopupWindow_ViewBinding(final SignFinishPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw an exception with the quoted description when an id is
    // missing from the layout or belongs to another view type.
    target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_address, "field 'tvSignAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
    btnRefreshView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards them. onClick then
    // applies its own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'rbCity'", RadioButton.class);
    target.rbNongCun = Utils.findRequiredViewAsType(source, R.id.rb_nongcun, "field 'rbNongCun'", RadioButton.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignFinishPopupWindow target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignAddress = null;
    target.btnRefresh = null;
    target.rbCity = null;
    target.rbNongCun = null;
    target.rbWork = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
