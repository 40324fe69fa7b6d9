/*
 * Binds the row views of a CdDispatchListAdapter.MyHolder and later releases them. The constructor
 * looks up each view by id inside the inflated row and stores it, typed, in the matching holder
 * field. unbind nulls those same fields. The binding keeps the holder in target, so construction
 * must come first and unbind may run only once.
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

public class CdDispatchListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private CdDispatchListAdapter.MyHolder target;

  /**
   * Each lookup is required. findRequiredViewAsType fails if the id is missing from source or the
   * view is not of the given class, and the quoted field name is used in that failure message.
   */
  public CdDispatchListAdapter$MyHolder_ViewBinding(CdDispatchListAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tv_custColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tv_custColumnInfo'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
    target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvThreeButton = Utils.findRequiredViewAsType(source, R.id.tv_three_button, "field 'tvThreeButton'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a repeated call throws
    // IllegalStateException instead of silently doing nothing. After this the holder no longer
    // references any of the row's views.
    CdDispatchListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderTypeName = null;
    target.tv_custColumnInfo = null;
    target.tv_closeStatusName = null;
    target.tvBatch = null;
    target.tvCareType = null;
    target.tv_workStatus = null;
    target.rlBottom = null;
    target.ivMenu = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.tvThreeButton = null;
    target.rvCenter = null;
  }
}
