/*
 * Connects a MyHolder to the views of one list row. The constructor looks up each child view by
 * its resource id, casts it to the field's type and stores it on the holder, and unbind later
 * clears those same fields. ButterKnife.bind in MyHolder's constructor finds this class by its
 * name, which is the holder's binary name plus "_ViewBinding", so the two names must keep
 * matching.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class JrAreaListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; null afterwards marks the binding as released.
   */
  private JrAreaListAdapter.MyHolder target;

  public JrAreaListAdapter$MyHolder_ViewBinding(JrAreaListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field from its description string when
    // the row layout lacks the id or the view has another type. A layout mismatch therefore fails
    // when the holder is created, not later as a null view.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tv_orderNumb = Utils.findRequiredViewAsType(source, R.id.tv_orderNumb, "field 'tv_orderNumb'", SafeTextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", SafeTextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", SafeTextView.class);
    target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.jrMenuBtnView = Utils.findRequiredViewAsType(source, R.id.jr_menu_btn_view, "field 'jrMenuBtnView'", JrMenuBtnView.class);
    target.tvMoneyState = Utils.findRequiredViewAsType(source, R.id.tv_money_state, "field 'tvMoneyState'", SafeTextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", SafeTextView.class);
    target.tvAfcCompleteState = Utils.findRequiredViewAsType(source, R.id.tv_afc_complete_state, "field 'tvAfcCompleteState'", SafeTextView.class);
    target.tvInterviewState = Utils.findRequiredViewAsType(source, R.id.tv_interview_state, "field 'tvInterviewState'", SafeTextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", Button.class);
  }

  @Override
  public void unbind() {
    JrAreaListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the null check above.
    this.target = null;

    // Releases each view the constructor stored; this list mirrors the constructor's, so a field
    // added there must also be cleared here.
    target.vWaterMark = null;
    target.tv_orderNumb = null;
    target.tv_service_type = null;
    target.tvSubjectName = null;
    target.tv_night = null;
    target.tv_workStatus = null;
    target.rlBottom = null;
    target.rvCenter = null;
    target.jrMenuBtnView = null;
    target.tvMoneyState = null;
    target.tvFollowState = null;
    target.tvAfcCompleteState = null;
    target.tvInterviewState = null;
    target.btnComment = null;
  }
}
