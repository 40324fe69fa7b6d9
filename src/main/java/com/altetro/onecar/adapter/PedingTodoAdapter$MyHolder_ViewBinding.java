/*
 * Connects each view field of PedingTodoAdapter.MyHolder to its view in one row layout, and later
 * clears those fields again. The constructor looks up every id under the given source view and
 * casts it to the field's type. unbind then detaches the holder and sets the same fields back to
 * null. A binding is therefore meant to be unbound only once, and a second call is rejected.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.CdBottomBtnView;
import com.altetro.onecar.view.SafeTextView;

/**
 * Implements Butterknife's Unbinder, so whoever keeps the returned binding can release the
 * holder's view references through unbind.
 */
public class PedingTodoAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It stays non-null from the constructor until unbind, and null
   * afterwards marks the binding as already cleared.
   */
  private PedingTodoAdapter.MyHolder target;

  /**
   * Each lookup searches the tree under source for the id and requires a view of the given class.
   * The quoted text names the field in the exception Butterknife raises when the id is absent or
   * the view has another type, so the row layout must contain every id listed here.
   */
  public PedingTodoAdapter$MyHolder_ViewBinding(PedingTodoAdapter.MyHolder target, View source) {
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
    target.tv_item_peding_remark = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_remark, "field 'tv_item_peding_remark'", SafeTextView.class);
    target.image_location = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'image_location'", ImageView.class);
    target.tv_item_peding_installTime_Day = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_installTime_Day, "field 'tv_item_peding_installTime_Day'", SafeTextView.class);
    target.iv_dian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'iv_dian'", ImageView.class);
    target.tvRoadWork = Utils.findRequiredViewAsType(source, R.id.tv_road_work, "field 'tvRoadWork'", SafeTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llDidian = Utils.findRequiredViewAsType(source, R.id.ll_didian, "field 'llDidian'", LinearLayout.class);
    // The countdown list is bound here only as a plain RecyclerView; the adapter gives it a layout
    // manager and adapter on every bind.
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tv_item_peding_lx_name2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_name2, "field 'tv_item_peding_lx_name2'", SafeTextView.class);
    target.tv_item_peding_lx_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_item_peding_lx_phone2, "field 'tv_item_peding_lx_phone2'", SafeTextView.class);
    target.tvVirtualPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_virtual_phone, "field 'tvVirtualPhone'", SafeTextView.class);
    target.tvYxServiceType = Utils.findRequiredViewAsType(source, R.id.tv_yxServiceType, "field 'tvYxServiceType'", SafeTextView.class);
    // Custom bottom-button view; the adapter configures its buttons per row and receives its
    // clicks through a callback.
    target.btnBottomView = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btnBottomView'", CdBottomBtnView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the nulling below still
    // reaches it after this binding forgets it.
    PedingTodoAdapter.MyHolder target = this.target;
    // A second call finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even while the holder object
    // itself is still referenced.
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
    target.tv_item_peding_remark = null;
    target.image_location = null;
    target.tv_item_peding_installTime_Day = null;
    target.iv_dian = null;
    target.tvRoadWork = null;
    target.rlBottom = null;
    target.llDidian = null;
    target.rvCountdown = null;
    target.llCountdown = null;
    target.tv_item_peding_lx_name2 = null;
    target.tv_item_peding_lx_phone2 = null;
    target.tvVirtualPhone = null;
    target.tvYxServiceType = null;
    target.btnBottomView = null;
  }
}
