/*
 * Connects a CdFinishListAdapter row holder to the views of its row layout for ButterKnife. The
 * constructor looks up each required view by id in the row view and stores it in the matching
 * holder field. unbind() clears those fields again. Between the two calls the binding holds the
 * holder, and unbind can succeed only once per binding.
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

public class CdFinishListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind uses the null value to detect a
   * repeated call.
   */
  private CdFinishListAdapter.MyHolder target;

  public CdFinishListAdapter$MyHolder_ViewBinding(CdFinishListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row view or the view has
    // another type; the quoted field name goes into that error message.
    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tv_custColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tv_custColumnInfo'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
    target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    // The menu view is bound as a plain TextView, matching its holder field, while the other
    // buttons are SafeTextViews.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvThreeButton = Utils.findRequiredViewAsType(source, R.id.tv_three_button, "field 'tvThreeButton'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CdFinishListAdapter.MyHolder target = this.target;
    // A second unbind() finds the field already null and throws instead of clearing the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views, so a holder that
    // outlives its row does not keep them.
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
