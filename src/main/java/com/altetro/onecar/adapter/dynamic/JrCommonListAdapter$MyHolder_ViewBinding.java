/*
 * Connects each view field of JrCommonListAdapter.MyHolder to its child in an item layout, and
 * later releases those references. The constructor looks up every id in the source view and casts
 * it to the field's type. ButterKnife's Utils raises an error when an id is missing or has the
 * wrong type, and the quoted field description names the culprit in that message. unbind nulls
 * every field and the stored target, so the holder stops keeping the views. It can run only once
 * per binding.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class JrCommonListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private JrCommonListAdapter.MyHolder target;

  public JrCommonListAdapter$MyHolder_ViewBinding(JrCommonListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup runs against the passed source view, usually the row's itemView, so ids must be
    // unique within that layout.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvIsCache = Utils.findRequiredViewAsType(source, R.id.tv_is_cache, "field 'tvIsCache'", SafeTextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.jrMenuBtnView = Utils.findRequiredViewAsType(source, R.id.jr_menu_btn_view, "field 'jrMenuBtnView'", JrMenuBtnView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", SafeTextView.class);
    target.tvMoneyState = Utils.findRequiredViewAsType(source, R.id.tv_money_state, "field 'tvMoneyState'", SafeTextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", SafeTextView.class);
    target.tvReturnedUnrecordTag = Utils.findRequiredViewAsType(source, R.id.tv_returned_unrecord_tag, "field 'tvReturnedUnrecordTag'", SafeTextView.class);
    target.tvOverTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_over_time_tag, "field 'tvOverTimeTag'", SafeTextView.class);
    target.tvCustomerBriefName = Utils.findRequiredViewAsType(source, R.id.tv_customer_brief_name, "field 'tvCustomerBriefName'", SafeTextView.class);
    target.tvInterviewTag = Utils.findRequiredViewAsType(source, R.id.tv_interview_tag, "field 'tvInterviewTag'", SafeTextView.class);
    target.clMarkTitleParent = Utils.findRequiredViewAsType(source, R.id.cl_mark_title_parent, "field 'clMarkTitleParent'", ConstraintLayout.class);
    // The plain lookup without a type argument is used here because viewTopEmpty is declared as a
    // bare View and needs no cast.
    target.viewTopEmpty = Utils.findRequiredView(source, R.id.view_top_empty, "field 'viewTopEmpty'");
    target.tvMarkTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_mark_title_info, "field 'tvMarkTitleInfo'", TextView.class);
    target.ivMarkHintIcon = Utils.findRequiredViewAsType(source, R.id.iv_mark_hint_icon, "field 'ivMarkHintIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JrCommonListAdapter.MyHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder before the fields are cleared, so a later call hits the check
    // above.
    this.target = null;

    target.vWaterMark = null;
    target.tv_workStatus = null;
    target.tvIsCache = null;
    target.llCountdown = null;
    target.rvCountdown = null;
    target.rvCenter = null;
    target.jrMenuBtnView = null;
    target.tvSubjectName = null;
    target.tvMoneyState = null;
    target.tvFollowState = null;
    target.tvReturnedUnrecordTag = null;
    target.tvOverTimeTag = null;
    target.tvCustomerBriefName = null;
    target.tvInterviewTag = null;
    target.clMarkTitleParent = null;
    target.viewTopEmpty = null;
    target.tvMarkTitleInfo = null;
    target.ivMarkHintIcon = null;
  }
}
