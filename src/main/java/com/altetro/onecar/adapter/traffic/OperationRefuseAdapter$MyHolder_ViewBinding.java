/*
 * Connects each view field of an OperationRefuseAdapter.MyHolder to the view with the matching id
 * inside an item's root view, and later clears those fields. The constructor looks up all 35 views
 * under the given root in one pass, so the item layout must already be inflated when it runs.
 * unbind undoes the work exactly once, and a second call throws. ButterKnife.bind in the MyHolder
 * constructor reaches this class, so the holder's fields are set before any bind pass in the
 * adapter reads them.
 */
package com.altetro.onecar.adapter.traffic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.CwMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class OperationRefuseAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private OperationRefuseAdapter.MyHolder target;

  /**
   * Every lookup is required. If an id is missing under source, or the view found is not of the
   * stated class, Utils.findRequiredViewAsType throws and names the field in its message. The item
   * layout must therefore contain all 35 ids with matching view classes.
   */
  public OperationRefuseAdapter$MyHolder_ViewBinding(OperationRefuseAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted string only feeds the error message. The assignment on the left is what ties the
    // id to the member, so renaming a field means changing it both here and in MyHolder.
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
    target.tv_item_peding_proName = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_proName, "field 'tv_item_peding_proName'", SafeTextView.class);
    target.tv_item_peding_installTime = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime, "field 'tv_item_peding_installTime'", SafeTextView.class);
    target.tv_item_peding_lx_name = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name, "field 'tv_item_peding_lx_name'", SafeTextView.class);
    target.tv_item_peding_lx_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone, "field 'tv_item_peding_lx_phone'", SafeTextView.class);
    target.tv_item_peding_lx_name2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name2, "field 'tv_item_peding_lx_name2'", SafeTextView.class);
    target.tv_item_peding_lx_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone2, "field 'tv_item_peding_lx_phone2'", SafeTextView.class);
    target.tv_item_peding_remark = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_remark, "field 'tv_item_peding_remark'", SafeTextView.class);
    target.image_location = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'image_location'", ImageView.class);
    target.tv_item_peding_installTime_Day = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime_Day, "field 'tv_item_peding_installTime_Day'", SafeTextView.class);
    target.iv_dian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'iv_dian'", ImageView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvGatheringButton = Utils.findRequiredViewAsType(source, R.id.tv_gathering_button, "field 'tvGatheringButton'", SafeTextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", SafeTextView.class);
    // The class argument must agree with both the field type declared in MyHolder and the real
    // view in the layout. Here rl_bottom and ll_didian are LinearLayout, and ll_countdown below is
    // a RelativeLayout.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", RelativeLayout.class);
    target.tvMortgageeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mortgagee_title, "field 'tvMortgageeTitle'", SafeTextView.class);
    target.tvLoanType = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'tvLoanType'", SafeTextView.class);
    // view_menu must be a CwMenuBtnView. A layout that put another view class under this id would
    // fail here, when the holder is created, rather than later in the adapter.
    target.cwMenuBtnView = Utils.findRequiredViewAsType(source, R.id.view_menu, "field 'cwMenuBtnView'", CwMenuBtnView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tv_workStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_workStatus2, "field 'tv_workStatus2'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local so the null check and the clearing work on the same
    // reference after the field is dropped.
    OperationRefuseAdapter.MyHolder target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first marks the binding as spent before any holder field is touched.
    this.target = null;

    // Every holder field is set to null, which drops the holder's references to its views. Any
    // adapter code that touches these fields after unbind would get a NullPointerException.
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
    target.tv_item_peding_proName = null;
    target.tv_item_peding_installTime = null;
    target.tv_item_peding_lx_name = null;
    target.tv_item_peding_lx_phone = null;
    target.tv_item_peding_lx_name2 = null;
    target.tv_item_peding_lx_phone2 = null;
    target.tv_item_peding_remark = null;
    target.image_location = null;
    target.tv_item_peding_installTime_Day = null;
    target.iv_dian = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.tvGatheringButton = null;
    target.ivMenu = null;
    target.tvService = null;
    target.rlBottom = null;
    target.llDidian = null;
    target.rvCountdown = null;
    target.llCountdown = null;
    target.tvMortgageeTitle = null;
    target.tvLoanType = null;
    target.cwMenuBtnView = null;
    target.llTitle = null;
    target.tv_workStatus2 = null;
  }
}
