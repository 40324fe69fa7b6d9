/*
 * Fills and clears the view fields of FinancialHistoryOrderAdapter.MyHolder through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id inside the row view and assigns it
 * to the holder, and unbind() sets those same fields back to null.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class FinancialHistoryOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  private FinancialHistoryOrderAdapter.MyHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or the view is of
   * another type, so the row layout must contain all eleven ids with matching widget types. The
   * quoted field name is used only in that error message.
   */
  public FinancialHistoryOrderAdapter$MyHolder_ViewBinding(FinancialHistoryOrderAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tvCustomerBriefName = Utils.findRequiredViewAsType(source, R.id.tv_customer_brief_name, "field 'tvCustomerBriefName'", SafeTextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", SafeTextView.class);
    target.tvBorrowerName = Utils.findRequiredViewAsType(source, R.id.tv_borrower_name, "field 'tvBorrowerName'", SafeTextView.class);
    target.tvRetreatTime = Utils.findRequiredViewAsType(source, R.id.tv_retreat_time, "field 'tvRetreatTime'", SafeTextView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tv_link_name, "field 'tvLinkName'", SafeTextView.class);
    target.tvLinkTel = Utils.findRequiredViewAsType(source, R.id.tv_link_tel, "field 'tvLinkTel'", SafeTextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", SafeTextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", SafeTextView.class);
    target.tvIntervieweeInfo = Utils.findRequiredViewAsType(source, R.id.tv_interviewee_info, "field 'tvIntervieweeInfo'", SafeTextView.class);
    target.tvIntervieweeAddress = Utils.findRequiredViewAsType(source, R.id.tv_interviewee_address, "field 'tvIntervieweeAddress'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    FinancialHistoryOrderAdapter.MyHolder target = this.target;
    // unbind() works once per binding; target is nulled next, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the views can be
    // released even while the holder object lives on.
    target.vWaterMark = null;
    target.tvCustomerBriefName = null;
    target.tvSubjectName = null;
    target.tvBorrowerName = null;
    target.tvRetreatTime = null;
    target.tvLinkName = null;
    target.tvLinkTel = null;
    target.tvServiceName = null;
    target.tvServiceTel = null;
    target.tvIntervieweeInfo = null;
    target.tvIntervieweeAddress = null;
  }
}
