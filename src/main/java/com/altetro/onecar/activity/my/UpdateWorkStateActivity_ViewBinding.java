/*
 * Connects UpdateWorkStateActivity's annotated view fields to the views found by id under a source
 * view, and routes clicks on the confirm button to the activity's onClick through a debouncing
 * listener. Because each lookup is required, the constructor can only run after the activity's
 * layout has been set. unbind nulls the fields and removes the listener, and a second unbind
 * throws. tb_auto_change is not bound here; the activity looks it up itself.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.ToggleButton;

public class UpdateWorkStateActivity_ViewBinding implements Unbinder {
  private UpdateWorkStateActivity target;

  private View btnConfirmView;

  public UpdateWorkStateActivity_ViewBinding(UpdateWorkStateActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateWorkStateActivity_ViewBinding(final UpdateWorkStateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message if the id is missing or the
    // view has the wrong type.
    target.tvWorkTimeSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_time_set_title, "field 'tvWorkTimeSetTitle'", TextView.class);
    target.tvFunctionSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_function_set_title, "field 'tvFunctionSetTitle'", TextView.class);
    target.tvWorkStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_work_state_info, "field 'tvWorkStateInfo'", TextView.class);
    target.tvAutoChangeHint = Utils.findRequiredViewAsType(source, R.id.tv_auto_change_hint, "field 'tvAutoChangeHint'", TextView.class);
    target.clAutoContent = Utils.findRequiredViewAsType(source, R.id.cl_auto_content, "field 'clAutoContent'", ConstraintLayout.class);
    target.viewLineOffWork = Utils.findRequiredView(source, R.id.view_line_off_work, "field 'viewLineOffWork'");
    target.llOffWork = Utils.findRequiredViewAsType(source, R.id.ll_off_work, "field 'llOffWork'", LinearLayout.class);
    target.tbAutoOffWorkSign = Utils.findRequiredViewAsType(source, R.id.tb_auto_off_work_sign, "field 'tbAutoOffWorkSign'", ToggleButton.class);
    target.tvOffWorkHint = Utils.findRequiredViewAsType(source, R.id.tv_off_work_hint, "field 'tvOffWorkHint'", TextView.class);
    target.tvAddWeek = Utils.findRequiredViewAsType(source, R.id.tv_add_week, "field 'tvAddWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The confirm view is kept so that unbind can remove its listener later.
    btnConfirmView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, which
    // keeps a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", RecyclerView.class);
    target.tbMsgBanner = Utils.findRequiredViewAsType(source, R.id.tb_msg_banner, "field 'tbMsgBanner'", ToggleButton.class);
    target.tbMsgVoice = Utils.findRequiredViewAsType(source, R.id.tb_msg_voice, "field 'tbMsgVoice'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    UpdateWorkStateActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkTimeSetTitle = null;
    target.tvFunctionSetTitle = null;
    target.tvWorkStateInfo = null;
    target.tvAutoChangeHint = null;
    target.clAutoContent = null;
    target.viewLineOffWork = null;
    target.llOffWork = null;
    target.tbAutoOffWorkSign = null;
    target.tvOffWorkHint = null;
    target.tvAddWeek = null;
    target.btnConfirm = null;
    target.rvTimeList = null;
    target.tbMsgBanner = null;
    target.tbMsgVoice = null;

    // Removing the listener drops the click handler's reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
