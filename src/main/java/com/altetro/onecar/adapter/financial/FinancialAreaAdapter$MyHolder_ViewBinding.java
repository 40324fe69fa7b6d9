/*
 * Looks up each view of a MyHolder row layout by resource id and stores it in the holder's fields,
 * then clears those same fields again on unbind. The constructor keeps the holder as target, and
 * unbind reads and nulls that reference before touching any field, so a second unbind call throws
 * instead of running twice. Each lookup passes a description naming the field, which
 * Utils.findRequiredViewAsType uses in its error when the id is absent or the view has another
 * class.
 */
package com.altetro.onecar.adapter.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.JrOldMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

public class FinancialAreaAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it becomes null on unbind, which is how a repeated
   * unbind is detected.
   */
  private FinancialAreaAdapter.MyHolder target;

  public FinancialAreaAdapter$MyHolder_ViewBinding(FinancialAreaAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required, so a missing id or a view of a different class makes
    // construction fail; the item layout must contain all of these ids with matching view types.
    target.vWaterMark = Utils.findRequiredViewAsType(source, R.id.vWaterMark, "field 'vWaterMark'", ImageView.class);
    target.tv_orderNumb = Utils.findRequiredViewAsType(source, R.id.tv_orderNumb, "field 'tv_orderNumb'", SafeTextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", SafeTextView.class);
    target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    // The field name and the id differ here (organ field bound to R.id.tv_item_peding_organ), and
    // the description names the field, so errors point at the field rather than the id.
    target.tv_time_peding_organ = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_organ, "field 'tv_time_peding_organ'", SafeTextView.class);
    target.tv_item_peding_proName = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_proName, "field 'tv_item_peding_proName'", SafeTextView.class);
    target.tv_item_peding_installTime = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime, "field 'tv_item_peding_installTime'", SafeTextView.class);
    target.tv_item_peding_lx_name = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name, "field 'tv_item_peding_lx_name'", SafeTextView.class);
    target.tv_item_peding_lx_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone, "field 'tv_item_peding_lx_phone'", SafeTextView.class);
    target.tv_item_peding_remark = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_remark, "field 'tv_item_peding_remark'", SafeTextView.class);
    // Another field whose name differs from its id: tvRemarkTitle is bound to R.id.tvbeizhu.
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tvbeizhu, "field 'tvRemarkTitle'", SafeTextView.class);
    target.image_location = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'image_location'", ImageView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvAppointmentBtn = Utils.findRequiredViewAsType(source, R.id.tv_appointment_btn, "field 'tvAppointmentBtn'", SafeTextView.class);
    target.tvRoadWork = Utils.findRequiredViewAsType(source, R.id.tv_road_work, "field 'tvRoadWork'", SafeTextView.class);
    // Both rlBottom and llDidian are cast to LinearLayout, so changing either container type in
    // the layout breaks this lookup.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
    target.tvMortgageeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mortgagee_title, "field 'tvMortgageeTitle'", SafeTextView.class);
    target.jrOldMenuBtnView = Utils.findRequiredViewAsType(source, R.id.jr_old_menu_btn_view, "field 'jrOldMenuBtnView'", JrOldMenuBtnView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tv_workStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_workStatus2, "field 'tv_workStatus2'", SafeTextView.class);
    target.tvIsCache = Utils.findRequiredViewAsType(source, R.id.tv_is_cache, "field 'tvIsCache'", SafeTextView.class);
    target.tvMoneyState = Utils.findRequiredViewAsType(source, R.id.tv_money_state, "field 'tvMoneyState'", SafeTextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    FinancialAreaAdapter.MyHolder target = this.target;
    // The null check is what makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy taken above keeps access to the holder after the stored reference is dropped.
    this.target = null;

    // Nulling each field releases the holder's references to its views; this list must cover the
    // same fields the constructor assigns, or views stay referenced.
    target.vWaterMark = null;
    target.tv_orderNumb = null;
    target.tv_service_type = null;
    target.tv_night = null;
    target.tv_workStatus = null;
    target.tv_time_peding_organ = null;
    target.tv_item_peding_proName = null;
    target.tv_item_peding_installTime = null;
    target.tv_item_peding_lx_name = null;
    target.tv_item_peding_lx_phone = null;
    target.tv_item_peding_remark = null;
    target.tvRemarkTitle = null;
    target.image_location = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.tvAppointmentBtn = null;
    target.tvRoadWork = null;
    target.rlBottom = null;
    target.llDidian = null;
    target.tvMortgageeTitle = null;
    target.jrOldMenuBtnView = null;
    target.llTitle = null;
    target.tv_workStatus2 = null;
    target.tvIsCache = null;
    target.tvMoneyState = null;
    target.tvFollowState = null;
  }
}
