/*
 * Looks up each view of an order row by its ID inside the given root view and stores it in the
 * matching field of a CwFinishListAdapter.MyHolder, so the adapter can reach the views without
 * repeated searches. Utils.findRequiredViewAsType casts each view to the stated class and fails if
 * the ID is absent or the type does not match. unbind reverses this by clearing every field, and
 * it may be called only once per binding.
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

public class CwFinishListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; unbind sets it to null, and that null is what marks
   * the binding as cleared.
   */
  private CwFinishListAdapter.MyHolder target;

  public CwFinishListAdapter$MyHolder_ViewBinding(CwFinishListAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails, so a layout change
    // that drops or retypes a view fails here with that name rather than later with a null view.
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
    // Looked up as a plain TextView, unlike the SafeTextView fields around it, so the holder field
    // must keep the type TextView.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CwFinishListAdapter.MyHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views once it no longer uses
    // them.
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
    target.ivMenu = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.rlBottom = null;
    target.rvCenter = null;
  }
}
