/*
 * Wires the views of one CwAreaListAdapter.MyHolder row: the constructor looks up eleven views by
 * id in the row layout and assigns them to the holder's fields, and unbind later clears those same
 * fields and drops the held target, after which the binding cannot be used again.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class CwAreaListAdapter$MyHolder_ViewBinding implements Unbinder {
  private CwAreaListAdapter.MyHolder target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming the
   * quoted field if the id is absent from source or the view has another type, so a layout missing
   * any of these ids fails at bind time rather than later.
   */
  public CwAreaListAdapter$MyHolder_ViewBinding(CwAreaListAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", SafeTextView.class);
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvCollectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_collection_state, "field 'tvCollectionStatus'", SafeTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckStatus'", SafeTextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and then nulls the field, so a second unbind call finds null
    // and throws instead of clearing twice; the local is still needed to null every view field, so
    // the holder keeps no view references.
    CwAreaListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderTypeName = null;
    target.tvReceipt = null;
    target.tvSigned = null;
    target.tv_closeStatusName = null;
    target.tv_workStatus = null;
    target.tvCollectionStatus = null;
    target.tvCheckStatus = null;
    target.ivMenu = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.rvCenter = null;
  }
}
