/*
 * Connects each annotated view field of CwGlobalOrderListAdapter.MyHolder to its view in the row
 * layout, and clears those fields again. The constructor looks up every id under the given root
 * view and casts the view to the field's type. unbind may run only once, and it nulls each field
 * the constructor set.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class CwGlobalOrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It is set to null by unbind, and a null value marks
   * this binding as already released.
   */
  private CwGlobalOrderListAdapter.MyHolder target;

  public CwGlobalOrderListAdapter$MyHolder_ViewBinding(CwGlobalOrderListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if source has no view with this id or the
    // view is of another class. The quoted text names the field in that error. Each line pairs one
    // layout id with one holder field, so renaming an id or changing a view type in the layout
    // needs the matching change here and in MyHolder.
    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tvFileManage = Utils.findRequiredViewAsType(source, R.id.tv_file_manage, "field 'tvFileManage'", SafeTextView.class);
    target.tvSolutionType = Utils.findRequiredViewAsType(source, R.id.tv_solution_type, "field 'tvSolutionType'", SafeTextView.class);
    target.tvContractStatus = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'tvContractStatus'", SafeTextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", SafeTextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", SafeTextView.class);
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvCollectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_collection_state, "field 'tvCollectionStatus'", SafeTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckStatus'", SafeTextView.class);
    target.tvVhsReShelf = Utils.findRequiredViewAsType(source, R.id.tv_vhs_re_shelf, "field 'tvVhsReShelf'", SafeTextView.class);
    target.tvMortgageeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mortgagee_title, "field 'tvMortgageeTitle'", SafeTextView.class);
    target.tvLoanType = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'tvLoanType'", SafeTextView.class);
    // llTitle is bound as a LinearLayout and rvCenter as a RecyclerView. Every other field here is
    // a SafeTextView, and the class argument must match the field's declared type.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tv_workStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_workStatus2, "field 'tv_workStatus2'", SafeTextView.class);
    target.tvRelateEtc = Utils.findRequiredViewAsType(source, R.id.tv_relate_etc, "field 'tvRelateEtc'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.tvInstantBooking = Utils.findRequiredViewAsType(source, R.id.tv_instant_booking, "field 'tvInstantBooking'", SafeTextView.class);
    target.tvBatchCar = Utils.findRequiredViewAsType(source, R.id.tv_batch_car, "field 'tvBatchCar'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so the views can still be cleared after this.target is
    // set to null just below.
    CwGlobalOrderListAdapter.MyHolder target = this.target;
    // A second unbind on the same binding lands here, because the first call left target null.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer reaches views that belong to an unbound layout.
    target.tv_orderTypeName = null;
    target.tvFileManage = null;
    target.tvSolutionType = null;
    target.tvContractStatus = null;
    target.tvCategory = null;
    target.tvReceipt = null;
    target.tvSigned = null;
    target.tv_closeStatusName = null;
    target.tv_workStatus = null;
    target.tvCollectionStatus = null;
    target.tvCheckStatus = null;
    target.tvVhsReShelf = null;
    target.tvMortgageeTitle = null;
    target.tvLoanType = null;
    target.llTitle = null;
    target.tv_workStatus2 = null;
    target.tvRelateEtc = null;
    target.rvCenter = null;
    target.tvInstantBooking = null;
    target.tvBatchCar = null;
  }
}
