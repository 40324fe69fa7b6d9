/*
 * Connects the eleven views of a receivable row holder to their ids when the holder is created,
 * and releases them on unbind. The watermark image, the bottom container and nine text views are
 * each looked up as required with a cast to the declared type, so a missing id or a view of
 * another type stops construction with an error naming the field in quotes.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class FinancialReceivableAdapter$MyHolder_ViewBinding implements Unbinder {
  private FinancialReceivableAdapter.MyHolder target;

  public FinancialReceivableAdapter$MyHolder_ViewBinding(FinancialReceivableAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", SafeTextView.class);
    target.tvUrge = Utils.findRequiredViewAsType(source, R.id.tv_urge, "field 'tvUrge'", SafeTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", SafeTextView.class);
    target.tvInstitution = Utils.findRequiredViewAsType(source, R.id.tv_institution, "field 'tvInstitution'", SafeTextView.class);
    target.tvBorrowName = Utils.findRequiredViewAsType(source, R.id.tv_borrow_name, "field 'tvBorrowName'", SafeTextView.class);
    target.tvLinkPhone = Utils.findRequiredViewAsType(source, R.id.tv_link_phone, "field 'tvLinkPhone'", SafeTextView.class);
    target.tvBookedMoney = Utils.findRequiredViewAsType(source, R.id.tv_booked_money, "field 'tvBookedMoney'", SafeTextView.class);
    target.tvPerformance = Utils.findRequiredViewAsType(source, R.id.tv_performance, "field 'tvPerformance'", SafeTextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    // The bottom container is cast to LinearLayout, so the layout must use that class or a
    // subclass for this id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialReceivableAdapter.MyHolder target = this.target;
    // Unbinding twice is rejected; after the first call target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWaterMark = null;
    target.tvContract = null;
    target.tvUrge = null;
    target.tvState = null;
    target.tvInstitution = null;
    target.tvBorrowName = null;
    target.tvLinkPhone = null;
    target.tvBookedMoney = null;
    target.tvPerformance = null;
    target.tvMainButton = null;
    target.llBottom = null;
  }
}
