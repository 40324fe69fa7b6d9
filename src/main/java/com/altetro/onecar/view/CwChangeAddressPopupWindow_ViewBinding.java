/*
 * Connects the popup's fields and click handling to views found in its content view. It fills
 * tvStartAddress, btnRefresh and btnCommit, and routes clicks on four ids to target.onClick
 * through debouncing listeners. unbind clears the fields and removes those listeners, and may run
 * only once. The findRequired and castView helpers fail when an id is absent or has the wrong
 * type.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CwChangeAddressPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CwChangeAddressPopupWindow target;

  /**
   * Each bound clickable view is kept so unbind can detach its listener.
   */
  private View viewBtnRefresh;

  private View viewBtnCommit;

  private View viewBtnCancel;

  private View viewRlChangeAddressBtn;

  public CwChangeAddressPopupWindow_ViewBinding(CwChangeAddressPopupWindow target, View source) {
    this.target = target;

    View view;
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
    viewBtnRefresh = view;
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
    // Cancel and the address row get click handling only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_address_btn, "method 'onClick'");
    viewRlChangeAddressBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CwChangeAddressPopupWindow target = this.target;
    // A second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the popup no longer references those views.
    target.tvStartAddress = null;
    target.btnRefresh = null;
    target.btnCommit = null;

    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewRlChangeAddressBtn.setOnClickListener(null);
    viewRlChangeAddressBtn = null;
  }
}
