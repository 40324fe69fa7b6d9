/*
 * Binds a SignStartCdPopupWindow to its layout. The constructor finds the address text and four
 * buttons by id and stores each in the popup's field. It routes all four clicks to the popup's
 * onClick, which branches on view id. unbind nulls those fields, removes the listeners, and throws
 * if called twice.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SignStartCdPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private SignStartCdPopupWindow target;

  private View viewBtnRefresh;

  private View viewBtnConfirm;

  private View viewIvCancel;

  private View viewBtnCancel;

  public SignStartCdPopupWindow_ViewBinding(final SignStartCdPopupWindow target, View source) {
    this.target = target;

    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    View view;
    // Each button needs both a field and a click handler, so it is found untyped, cast to its
    // declared type, and kept in a private holder for unbind.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnCommit' and method 'onClick'");
    // The id btn_confirm fills the field btnCommit, so the layout name and the field name differ
    // here.
    target.btnCommit = Utils.castView(view, R.id.btn_confirm, "field 'btnCommit'", SafeTextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", SafeTextView.class);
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
    SignStartCdPopupWindow target = this.target;
    // Guards against a second unbind acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartAddress = null;
    target.btnRefresh = null;
    target.btnCommit = null;
    target.ivCancel = null;
    target.btnCancel = null;

    // Detaching the listeners drops the views' references to the popup.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
