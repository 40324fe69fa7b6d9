/*
 * Looks up each row view by its ID in the inflated row and stores it in the matching field of a
 * CdTodoListAdapter.MyHolder, then nulls those fields again on unbind. ButterKnife.bind in the
 * MyHolder constructor creates this binder, so lookup runs once per holder. After that the adapter
 * reuses the stored views on every bind.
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

public class CdTodoListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private CdTodoListAdapter.MyHolder target;

  /**
   * findRequiredViewAsType fails if an ID is missing from the row layout or the view is not of the
   * given class, and the quoted field name is used in that error message.
   */
  public CdTodoListAdapter$MyHolder_ViewBinding(CdTodoListAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tv_custColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tv_custColumnInfo'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
    target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    // ivMenu is looked up as a plain TextView to match its declared field type, so it has no
    // showText and the adapter only sets its visibility, tag and listener.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvThreeButton = Utils.findRequiredViewAsType(source, R.id.tv_three_button, "field 'tvThreeButton'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CdTodoListAdapter.MyHolder target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference here means the holder must not be bound or clicked after
    // unbind.
    target.tv_orderTypeName = null;
    target.tv_custColumnInfo = null;
    target.tv_closeStatusName = null;
    target.tvBatch = null;
    target.tvCareType = null;
    target.tv_workStatus = null;
    target.llCountdown = null;
    target.rvCountdown = null;
    target.rlBottom = null;
    target.ivMenu = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.tvThreeButton = null;
    target.rvCenter = null;
  }
}
