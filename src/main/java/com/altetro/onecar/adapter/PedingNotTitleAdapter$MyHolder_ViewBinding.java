/*
 * Connects the child views of one list row to the fields of PedingNotTitleAdapter.MyHolder, and
 * later clears them. ButterKnife.bind, called from MyHolder's constructor, creates this binding.
 * The constructor looks up each view in the row by resource id and assigns it to the matching
 * holder field. unbind reverses that by setting every one of those fields to null. The target
 * reference is the shared state: it is set once on construction and cleared by the first unbind,
 * which is how a second unbind is detected.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class PedingNotTitleAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It is non-null from construction until unbind, and its
   * null value is what marks the bindings as cleared.
   */
  private PedingNotTitleAdapter.MyHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the quoted
   * field when the id is absent from source or the view is not of the given class. So a layout
   * missing any of these ids fails when the holder is created rather than at first use.
   */
  public PedingNotTitleAdapter$MyHolder_ViewBinding(PedingNotTitleAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
    target.tv_custColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tv_custColumnInfo'", SafeTextView.class);
    target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
    target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
    target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
    target.tv_item_peding_proName = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_proName, "field 'tv_item_peding_proName'", SafeTextView.class);
    target.tv_item_peding_installTime = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime, "field 'tv_item_peding_installTime'", SafeTextView.class);
    target.tv_item_peding_lx_name = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name, "field 'tv_item_peding_lx_name'", SafeTextView.class);
    target.tv_item_peding_lx_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone, "field 'tv_item_peding_lx_phone'", SafeTextView.class);
    target.tv_item_peding_lx_name2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name2, "field 'tv_item_peding_lx_name2'", SafeTextView.class);
    target.tv_item_peding_lx_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone2, "field 'tv_item_peding_lx_phone2'", SafeTextView.class);
    target.tv_item_peding_remark = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_remark, "field 'tv_item_peding_remark'", SafeTextView.class);
    target.image_location = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'image_location'", ImageView.class);
    target.tv_item_peding_installTime_Day = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime_Day, "field 'tv_item_peding_installTime_Day'", SafeTextView.class);
    target.iv_dian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'iv_dian'", ImageView.class);
    target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
    target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
    target.tvThreeButton = Utils.findRequiredViewAsType(source, R.id.tv_three_button, "field 'tvThreeButton'", SafeTextView.class);
    // ivMenu is bound as a plain TextView rather than SafeTextView. The view with this id must
    // therefore be a TextView or a subclass, matching the field type declared in MyHolder.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
    target.tvRoadWork = Utils.findRequiredViewAsType(source, R.id.tv_road_work, "field 'tvRoadWork'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
    target.tvVirtualPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_virtual_phone, "field 'tvVirtualPhone'", SafeTextView.class);
    target.tvYxServiceType = Utils.findRequiredViewAsType(source, R.id.tv_yxServiceType, "field 'tvYxServiceType'", SafeTextView.class);
    target.tvForSubmitResults = Utils.findRequiredViewAsType(source, R.id.tv_for_submit_results, "field 'tvForSubmitResults'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    PedingNotTitleAdapter.MyHolder target = this.target;
    // A second call to unbind throws IllegalStateException. The local copy lets the holder's
    // fields be cleared after the target field itself has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. Any field added to
    // MyHolder must be cleared here as well as bound in the constructor.
    target.tv_orderTypeName = null;
    target.tv_custColumnInfo = null;
    target.tv_closeStatusName = null;
    target.tv_workStatus = null;
    target.tvBatch = null;
    target.tvCareType = null;
    target.tv_item_peding_proName = null;
    target.tv_item_peding_installTime = null;
    target.tv_item_peding_lx_name = null;
    target.tv_item_peding_lx_phone = null;
    target.tv_item_peding_lx_name2 = null;
    target.tv_item_peding_lx_phone2 = null;
    target.tv_item_peding_remark = null;
    target.image_location = null;
    target.tv_item_peding_installTime_Day = null;
    target.iv_dian = null;
    target.tvMainButton = null;
    target.tvSubmainButton = null;
    target.tvThreeButton = null;
    target.ivMenu = null;
    target.tvRoadWork = null;
    target.rlBottom = null;
    target.llDidian = null;
    target.tvVirtualPhone = null;
    target.tvYxServiceType = null;
    target.tvForSubmitResults = null;
  }
}
