/*
 * Fills and clears the view fields of FinancialReciveDatailAdapter.MyHolder through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id inside the row view and assigns it,
 * and unbind() sets those same fields back to null.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class FinancialReciveDatailAdapter$MyHolder_ViewBinding implements Unbinder {
  private FinancialReciveDatailAdapter.MyHolder target;

  /**
   * Each lookup throws if the id is absent from source or has a different widget type, so the row
   * layout must provide all eleven ids. The quoted field name appears only in that error message.
   */
  public FinancialReciveDatailAdapter$MyHolder_ViewBinding(FinancialReciveDatailAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tvContractNumb = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'tvContractNumb'", SafeTextView.class);
    target.tvIsAssist = Utils.findRequiredViewAsType(source, R.id.tv_is_assist, "field 'tvIsAssist'", SafeTextView.class);
    target.tvApprovalStatus = Utils.findRequiredViewAsType(source, R.id.tv_approval_status, "field 'tvApprovalStatus'", SafeTextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", SafeTextView.class);
    target.tvBorrowerName = Utils.findRequiredViewAsType(source, R.id.tv_borrower_name, "field 'tvBorrowerName'", SafeTextView.class);
    target.tvLinkPhone = Utils.findRequiredViewAsType(source, R.id.tv_link_phone, "field 'tvLinkPhone'", SafeTextView.class);
    target.tvEntryAmount = Utils.findRequiredViewAsType(source, R.id.tv_entry_amount, "field 'tvEntryAmount'", SafeTextView.class);
    target.tvReturnedAchievements = Utils.findRequiredViewAsType(source, R.id.tv_returned_achievements, "field 'tvReturnedAchievements'", SafeTextView.class);
    // tvMainButton comes from tv_main_button, the id that the adapter's onClick checks before
    // calling its listener.
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialReciveDatailAdapter.MyHolder target = this.target;
    // unbind() may run only once per binding; the first call nulls target, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views once the binding is
    // released.
    target.vWaterMark = null;
    target.tvContractNumb = null;
    target.tvIsAssist = null;
    target.tvApprovalStatus = null;
    target.tvCustomerName = null;
    target.tvBorrowerName = null;
    target.tvLinkPhone = null;
    target.tvEntryAmount = null;
    target.tvReturnedAchievements = null;
    target.tvMainButton = null;
    target.llBottom = null;
  }
}
