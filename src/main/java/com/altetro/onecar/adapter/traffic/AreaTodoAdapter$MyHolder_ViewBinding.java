/*
 * Connects each view field of an AreaTodoAdapter.MyHolder to the matching child of the item
 * layout, and later releases those references. The constructor looks up every id inside the given
 * source view and writes the typed result into the holder's fields. unbind reverses this by
 * nulling the same fields. MyHolder's constructor calls ButterKnife.bind, which locates this class
 * by name, so every field is set before onBindHolder reads it. unbind works once per instance; a
 * second call throws.
 */
package com.altetro.onecar.adapter.traffic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.CwMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

/**
 * Implements Unbinder so that the object returned from ButterKnife.bind can later release the
 * holder's views through unbind.
 */
public class AreaTodoAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. It is set by the constructor and cleared by unbind,
   * and null here is the sign that unbind has already run.
   */
  private AreaTodoAdapter.MyHolder target;

  /**
   * source is the item root view passed to MyHolder; every lookup below searches only inside it.
   */
  public AreaTodoAdapter$MyHolder_ViewBinding(AreaTodoAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. If the id is
    // missing or the view has another type, it throws IllegalStateException, and the quoted field
    // description appears in that message. A layout that drops or retypes any of these ids
    // therefore fails when the holder is created, not later during binding.
    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", SafeTextView.class);
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvCollectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_collection_state, "field 'tvCollectionStatus'", SafeTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckStatus'", SafeTextView.class);
    target.tvVhsReShelf = Utils.findRequiredViewAsType(source, R.id.tv_vhs_re_shelf, "field 'tvVhsReShelf'", SafeTextView.class);
    target.tvRelayMortgage = Utils.findRequiredViewAsType(source, R.id.tv_relay_mortgage, "field 'tvRelayMortgage'", SafeTextView.class);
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
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
    target.tvMortgageeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mortgagee_title, "field 'tvMortgageeTitle'", SafeTextView.class);
    target.tvLoanType = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'tvLoanType'", SafeTextView.class);
    target.tvSettleStatusTypeName = Utils.findRequiredViewAsType(source, R.id.tv_settle_status_type_name, "field 'tvSettleStatusTypeName'", SafeTextView.class);
    // The view_menu id is bound to the custom CwMenuBtnView type, so the layout element must be
    // that class or a subclass.
    target.cwMenuBtnView = Utils.findRequiredViewAsType(source, R.id.view_menu, "field 'cwMenuBtnView'", CwMenuBtnView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tv_workStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_workStatus2, "field 'tv_workStatus2'", SafeTextView.class);
    target.tvCombinationSubjects = Utils.findRequiredViewAsType(source, R.id.tv_combination_subjects, "field 'tvCombinationSubjects'", SafeTextView.class);
    target.tvInstantBooking = Utils.findRequiredViewAsType(source, R.id.tv_instant_booking, "field 'tvInstantBooking'", SafeTextView.class);
    target.tvBatchCar = Utils.findRequiredViewAsType(source, R.id.tv_batch_car, "field 'tvBatchCar'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so that it can be cleared before the holder's fields are nulled.
    AreaTodoAdapter.MyHolder target = this.target;
    // Guards against a double unbind. The second call finds target already null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind on this object hits the check above.
    this.target = null;

    // Nulls the same fields the constructor assigned, so the holder no longer keeps its views
    // alive. After this, any access to these fields in onBindHolder would throw
    // NullPointerException.
    target.tv_orderTypeName = null;
    target.tvReceipt = null;
    target.tvSigned = null;
    target.tv_closeStatusName = null;
    target.tv_workStatus = null;
    target.tvCollectionStatus = null;
    target.tvCheckStatus = null;
    target.tvVhsReShelf = null;
    target.tvRelayMortgage = null;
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
    target.ivMenu = null;
    target.tvService = null;
    target.rlBottom = null;
    target.llDidian = null;
    target.tvMortgageeTitle = null;
    target.tvLoanType = null;
    target.tvSettleStatusTypeName = null;
    target.cwMenuBtnView = null;
    target.llTitle = null;
    target.tv_workStatus2 = null;
    target.tvCombinationSubjects = null;
    target.tvInstantBooking = null;
    target.tvBatchCar = null;
  }
}
