/*
 * Connects FinishTodoAdapter.MyHolder to the child views of one row, and later disconnects it. The
 * constructor looks up each view in source by resource id, checks it against the expected class
 * and stores it in the holder's matching field. unbind then clears every one of those fields and
 * forgets the holder. The two calls must come in that order, and unbind may run only once, because
 * the cleared target is what marks the binding as finished.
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
 * Implements ButterKnife's Unbinder so that all of the holder's view references can be released
 * through a single unbind call.
 */
public class FinishTodoAdapter$MyHolder_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind; a null value means the bindings were
     * already released, and it is what makes a second unbind throw.
     */
    private FinishTodoAdapter.MyHolder target;

    /**
     * Every lookup is required: Utils.findRequiredViewAsType throws when the id is absent from
     * source or the view is not of the given class. The quoted field name is carried into that
     * error so it points to the holder field concerned.
     */
    public FinishTodoAdapter$MyHolder_ViewBinding(FinishTodoAdapter.MyHolder target, View source) {
        this.target = target;

        // Lookups run in the order written and an exception stops the constructor, so a failing id
        // leaves every later field unassigned.
        target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
        target.tvFileManage = Utils.findRequiredViewAsType(source, R.id.tv_file_manage, "field 'tvFileManage'", SafeTextView.class);
        target.tvSolutionType = Utils.findRequiredViewAsType(source, R.id.tv_solution_type, "field 'tvSolutionType'", SafeTextView.class);
        target.tvContractStatus = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'tvContractStatus'", SafeTextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", SafeTextView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", SafeTextView.class);
        target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", SafeTextView.class);
        target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
        target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
        // Field names do not always follow the id: this field reads tv_collection_state and the
        // next one tv_check_state, so renaming an id means editing the constant here and the
        // holder's annotation together.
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
        // The class argument has to match the holder field's declared type, so image views are
        // requested as ImageView rather than SafeTextView.
        target.image_location = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'image_location'", ImageView.class);
        target.tv_item_peding_installTime_Day = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime_Day, "field 'tv_item_peding_installTime_Day'", SafeTextView.class);
        target.iv_dian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'iv_dian'", ImageView.class);
        target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
        target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", SafeTextView.class);
        // Layout containers are bound like any other view and follow the same required-lookup
        // rule.
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
        target.tvMortgageeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mortgagee_title, "field 'tvMortgageeTitle'", SafeTextView.class);
        target.tvSettleStatusTypeName = Utils.findRequiredViewAsType(source, R.id.tv_settle_status_type_name, "field 'tvSettleStatusTypeName'", SafeTextView.class);
        target.tvLoanType = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'tvLoanType'", SafeTextView.class);
        // The custom menu view is found under view_menu, an id unlike its field name.
        target.cwMenuBtnView = Utils.findRequiredViewAsType(source, R.id.view_menu, "field 'cwMenuBtnView'", CwMenuBtnView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.tv_workStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_workStatus2, "field 'tv_workStatus2'", SafeTextView.class);
        target.tvCombinationSubjects = Utils.findRequiredViewAsType(source, R.id.tv_combination_subjects, "field 'tvCombinationSubjects'", SafeTextView.class);
        target.tvInstantBooking = Utils.findRequiredViewAsType(source, R.id.tv_instant_booking, "field 'tvInstantBooking'", SafeTextView.class);
        target.tvBatchCar = Utils.findRequiredViewAsType(source, R.id.tv_batch_car, "field 'tvBatchCar'", SafeTextView.class);
        target.tvSupplementStatus = Utils.findRequiredViewAsType(source, R.id.tv_supplement_status, "field 'tvSupplementStatus'", SafeTextView.class);
    }

    @Override
    public void unbind() {
        // Copying the field into a local lets the method test it and clear it before touching the
        // holder.
        FinishTodoAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call hits the check above and
        // throws.
        this.target = null;

        // Each holder field is set back to null so the holder no longer references the row's
        // views; the fields stay null until a new binding assigns them again.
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
        target.tvSettleStatusTypeName = null;
        target.tvLoanType = null;
        target.cwMenuBtnView = null;
        target.llTitle = null;
        target.tv_workStatus2 = null;
        target.tvCombinationSubjects = null;
        target.tvInstantBooking = null;
        target.tvBatchCar = null;
        target.tvSupplementStatus = null;
    }
}
