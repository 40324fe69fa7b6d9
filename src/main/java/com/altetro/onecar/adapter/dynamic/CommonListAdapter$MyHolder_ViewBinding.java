/*
 * Binds the views of one list row to the fields of CommonListAdapter.MyHolder. The constructor
 * looks up each view by id inside the row view and assigns it to the holder. unbind() clears those
 * fields again, so it must come after construction and can run only once.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.CommonMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class CommonListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets this to null, which is how a repeated unbind is detected.
   */
  private CommonListAdapter.MyHolder target;

  public CommonListAdapter$MyHolder_ViewBinding(CommonListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under the id, otherwise ButterKnife throws
    // and names the field from the description string.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tvWorkStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tvWorkStatus'", SafeTextView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    target.btnCommonView = Utils.findRequiredViewAsType(source, R.id.btn_common_view, "field 'btnCommonView'", CommonMenuBtnView.class);
    target.rvCountdownList = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdownList'", RecyclerView.class);
    target.rlCountdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    target.flowTitleLayout = Utils.findRequiredViewAsType(source, R.id.flow_title, "field 'flowTitleLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    CommonListAdapter.MyHolder target = this.target;
    // A second call finds target already null and fails rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWaterMark = null;
    target.tvWorkStatus = null;
    target.rvCenter = null;
    target.btnCommonView = null;
    target.rvCountdownList = null;
    target.rlCountdown = null;
    target.flowTitleLayout = null;
  }
}
