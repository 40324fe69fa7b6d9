/*
 * Binds each view field of a CwTodoListAdapter.MyHolder to the child view with the matching
 * resource id inside the row view, and clears those fields again on unbind. The constructor does
 * every lookup at once, so a missing id or a view of the wrong type fails when the holder is
 * built, not when the field is first used. unbind may run only once per binding: it nulls the
 * stored target first and throws on any later call.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class CwTodoListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CwTodoListAdapter.MyHolder target;

  public CwTodoListAdapter$MyHolder_ViewBinding(CwTodoListAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the found view is not of
    // the given class, and the quoted field name goes into that error message. Most targets are
    // SafeTextView, but ivMenu is a plain TextView and llCountdown and rlBottom are LinearLayouts,
    // so the row layout must keep these exact types.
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
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.tvGatheringButton = Utils.findRequiredViewAsType(source, R.id.tv_gathering_button, "field 'tvGatheringButton'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the view fields can still be
    // nulled after this binding is marked as cleared.
    CwTodoListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is dropped so the holder no longer keeps the row's views reachable.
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
    target.llCountdown = null;
    target.rvCountdown = null;
    target.ivMenu = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.rlBottom = null;
    target.tvGatheringButton = null;
    target.rvCenter = null;
  }
}
