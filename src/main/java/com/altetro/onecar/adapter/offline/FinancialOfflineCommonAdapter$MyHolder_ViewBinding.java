/*
 * Fills each view field of a FinancialOfflineCommonAdapter.MyHolder from a row layout and clears
 * them again on unbind. The constructor looks up every view by id in the source view with
 * Utils.findRequiredViewAsType, which throws if an id is absent or its view is not of the
 * requested class. unbind first drops the stored holder reference and then nulls the same fields.
 * A second unbind call therefore finds no holder and throws.
 */
package com.altetro.onecar.adapter.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class FinancialOfflineCommonAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private FinancialOfflineCommonAdapter.MyHolder target;

  public FinancialOfflineCommonAdapter$MyHolder_ViewBinding(FinancialOfflineCommonAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the id is not found in
    // source or its view has another type.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tv_orderNumb = Utils.findRequiredViewAsType(source, R.id.tv_orderNumb, "field 'tv_orderNumb'", SafeTextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", SafeTextView.class);
    target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvIsCache = Utils.findRequiredViewAsType(source, R.id.tv_is_cache, "field 'tvIsCache'", SafeTextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", SafeTextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.jrMenuBtnView = Utils.findRequiredViewAsType(source, R.id.jr_menu_btn_view, "field 'jrMenuBtnView'", JrMenuBtnView.class);
    target.tvMoneyState = Utils.findRequiredViewAsType(source, R.id.tv_money_state, "field 'tvMoneyState'", SafeTextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    FinancialOfflineCommonAdapter.MyHolder target = this.target;
    // The null check must come before the reference is cleared, so an unbind that follows a
    // completed one reports the state error rather than touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWaterMark = null;
    target.tv_orderNumb = null;
    target.tv_service_type = null;
    target.tv_night = null;
    target.tv_workStatus = null;
    target.tvIsCache = null;
    target.tvSubjectName = null;
    target.llCountdown = null;
    target.rvCountdown = null;
    target.rlBottom = null;
    target.rvCenter = null;
    target.jrMenuBtnView = null;
    target.tvMoneyState = null;
    target.tvFollowState = null;
  }
}
