/*
 * Connects FinancialAdvancedScreenActivity to its layout. It looks up the six views the activity
 * uses and stores them in its fields. Taps on five views are routed to the activity's single
 * onClick, which tells them apart by id. Those five views are also kept here so unbind can detach
 * their listeners and drop every reference to the activity.
 */
package com.altetro.onecar.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.myView.FormSelectView;

public class FinancialAdvancedScreenActivity_ViewBinding implements Unbinder {
  private FinancialAdvancedScreenActivity target;

  private View viewIvAddrRefresh;

  private View viewTvServiceAddr;

  private View viewTvCancel;

  private View viewTvSure;

  private View viewTvReset;

  public FinancialAdvancedScreenActivity_ViewBinding(FinancialAdvancedScreenActivity target) {
    // With no explicit source, views are searched in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FinancialAdvancedScreenActivity_ViewBinding(final FinancialAdvancedScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.edOrgan = Utils.findRequiredViewAsType(source, R.id.et_organ, "field 'edOrgan'", ClearEditText.class);
    target.edContractNo = Utils.findRequiredViewAsType(source, R.id.et_contract_no, "field 'edContractNo'", ClearEditText.class);
    target.edVinNumber = Utils.findRequiredViewAsType(source, R.id.et_vin_number, "field 'edVinNumber'", ClearEditText.class);
    // The service address view is both a field and a click target, so one lookup feeds both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_service_addr, "field 'tvServiceAddr' and method 'onClick'");
    target.tvServiceAddr = Utils.castView(view, R.id.tv_service_addr, "field 'tvServiceAddr'", SafeTextView.class);
    viewTvServiceAddr = view;
    // Every listener passes the tapped view through, so the switch on getId in onClick picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addr_refresh, "field 'ivAddrRefresh' and method 'onClick'");
    target.ivAddrRefresh = Utils.castView(view, R.id.iv_addr_refresh, "field 'ivAddrRefresh'", ImageView.class);
    viewIvAddrRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.formSelectView = Utils.findRequiredViewAsType(source, R.id.form_select_view, "field 'formSelectView'", FormSelectView.class);
    // Cancel, reset and confirm are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialAdvancedScreenActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOrgan = null;
    target.edContractNo = null;
    target.edVinNumber = null;
    target.tvServiceAddr = null;
    target.ivAddrRefresh = null;
    target.formSelectView = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewTvServiceAddr.setOnClickListener(null);
    viewTvServiceAddr = null;
    viewIvAddrRefresh.setOnClickListener(null);
    viewIvAddrRefresh = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
