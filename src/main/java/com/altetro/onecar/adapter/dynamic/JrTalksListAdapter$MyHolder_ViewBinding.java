/*
 * Wires each view field of a JrTalksListAdapter.MyHolder to its view inside the row layout, and
 * clears those fields again later. The constructor looks up every id under the given source view
 * and stores the typed result in the holder. unbind drops the holder reference first and then
 * nulls the same fourteen fields. An instance can be unbound only once, because a second call
 * finds no target and throws.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class JrTalksListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind sets it to null, so it is the only
   * marker of whether the bindings are still live.
   */
  private JrTalksListAdapter.MyHolder target;

  public JrTalksListAdapter$MyHolder_ViewBinding(JrTalksListAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent under source
    // or the view is not of the requested class. A layout missing any of these ids therefore fails
    // here instead of leaving a half-bound holder.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tv_orderNumb = Utils.findRequiredViewAsType(source, R.id.tv_orderNumb, "field 'tv_orderNumb'", SafeTextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", SafeTextView.class);
    target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvIsCache = Utils.findRequiredViewAsType(source, R.id.tv_is_cache, "field 'tvIsCache'", SafeTextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.jrMenuBtnView = Utils.findRequiredViewAsType(source, R.id.jr_menu_btn_view, "field 'jrMenuBtnView'", JrMenuBtnView.class);
    target.tvMoneyState = Utils.findRequiredViewAsType(source, R.id.tv_money_state, "field 'tvMoneyState'", SafeTextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", SafeTextView.class);
    target.tvAfcCompleteState = Utils.findRequiredViewAsType(source, R.id.tv_afc_complete_state, "field 'tvAfcCompleteState'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    JrTalksListAdapter.MyHolder target = this.target;
    // A repeated unbind lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the holder stop referencing the row's views; this list mirrors the
    // constructor's assignments one for one.
    target.vWaterMark = null;
    target.tv_orderNumb = null;
    target.tv_service_type = null;
    target.tv_night = null;
    target.tv_workStatus = null;
    target.tvIsCache = null;
    target.llCountdown = null;
    target.rvCountdown = null;
    target.rlBottom = null;
    target.rvCenter = null;
    target.jrMenuBtnView = null;
    target.tvMoneyState = null;
    target.tvFollowState = null;
    target.tvAfcCompleteState = null;
  }
}
