/*
 * Wires the views of one order list row into the fields of CdOrderAdapter.MyHolder, and later
 * releases them. The constructor looks up each view by id inside the inflated row and casts it to
 * the field's declared type, so the row layout must contain every listed id with a matching view
 * class. unbind clears the same fields and can succeed only once per binding, because the stored
 * target doubles as its one-time flag.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.view.CdBottomBtnView;
import com.altetro.onecar.view.SafeTextView;

/**
 * Implements ButterKnife's Unbinder, so the code that created this binding can call unbind when
 * the row views are no longer needed.
 */
public class CdOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; null afterwards marks the binding as already cleared.
   */
  private CdOrderAdapter.MyHolder target;

  /**
   * The required-view helper throws an exception naming the field when the id is absent from
   * source or the view has another type, so a layout edit that drops or retypes one of these views
   * fails at holder creation instead of leaving a null field.
   */
  public CdOrderAdapter$MyHolder_ViewBinding(CdOrderAdapter.MyHolder target, View source) {
    this.target = target;

    // The first four fields belong to the top banner that the adapter fills with either a
    // countdown list or a rejection reason.
    target.llOrderTopHint = Utils.findRequiredViewAsType(source, R.id.ll_order_top_hint, "field 'llOrderTopHint'", LinearLayout.class);
    target.ivOrderTopHint = Utils.findRequiredViewAsType(source, R.id.iv_order_top_hint, "field 'ivOrderTopHint'", ImageView.class);
    target.tvRejectReasonInfo = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason_info, "field 'tvRejectReasonInfo'", SafeTextView.class);
    target.rvCountdown = Utils.findRequiredViewAsType(source, R.id.rv_countdown, "field 'rvCountdown'", RecyclerView.class);
    target.tvOrderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tvOrderTypeName'", SafeTextView.class);
    target.tvCustColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tvCustColumnInfo'", SafeTextView.class);
    target.tvCloseStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tvCloseStatusName'", SafeTextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
    // Field name and id are spelled differently; both must keep their exact spelling to match the
    // holder's annotation and the layout.
    target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
    target.tvYxServiceType = Utils.findRequiredViewAsType(source, R.id.tv_yxServiceType, "field 'tvYxServiceType'", SafeTextView.class);
    target.tvWorkStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tvWorkStatus'", SafeTextView.class);
    target.slAddressInfo = Utils.findRequiredViewAsType(source, R.id.sl_address_info, "field 'slAddressInfo'", ShadowLayout.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", SafeTextView.class);
    target.tvRequiredTime = Utils.findRequiredViewAsType(source, R.id.tv_required_time, "field 'tvRequiredTime'", SafeTextView.class);
    target.tvSgInfo = Utils.findRequiredViewAsType(source, R.id.tv_sg_info, "field 'tvSgInfo'", SafeTextView.class);
    target.tvLinkmanName = Utils.findRequiredViewAsType(source, R.id.tv_linkman_name, "field 'tvLinkmanName'", SafeTextView.class);
    target.slLinkmanPhone = Utils.findRequiredViewAsType(source, R.id.sl_linkman_phone, "field 'slLinkmanPhone'", ShadowLayout.class);
    target.tvLinkmanPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_linkman_phone_info, "field 'tvLinkmanPhoneInfo'", SafeTextView.class);
    target.slVirtualPhone = Utils.findRequiredViewAsType(source, R.id.sl_virtual_phone, "field 'slVirtualPhone'", ShadowLayout.class);
    target.tvSecondLinkmanName = Utils.findRequiredViewAsType(source, R.id.tv_second_linkman_name, "field 'tvSecondLinkmanName'", SafeTextView.class);
    target.slSecondLinkmanPhone = Utils.findRequiredViewAsType(source, R.id.sl_second_linkman_phone, "field 'slSecondLinkmanPhone'", ShadowLayout.class);
    target.tvSecondLinkmanPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_second_linkman_phone_info, "field 'tvSecondLinkmanPhoneInfo'", SafeTextView.class);
    target.tvVirtualPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_virtual_phone_info, "field 'tvVirtualPhoneInfo'", SafeTextView.class);
    target.tvRemarkInfo = Utils.findRequiredViewAsType(source, R.id.tv_remark_info, "field 'tvRemarkInfo'", SafeTextView.class);
    // This field is bound from the btn_bottom id, not from an id derived from its own name.
    target.cdBottomBtnView = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'cdBottomBtnView'", CdBottomBtnView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTimeOutHint = Utils.findRequiredViewAsType(source, R.id.tv_time_out_hint, "field 'tvTimeOutHint'", SafeTextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the instance field is reset.
    CdOrderAdapter.MyHolder target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so the binding counts as cleared from this point on.
    this.target = null;

    // Every field set in the constructor is nulled here; adding a view to one list means adding it
    // to the other too.
    target.llOrderTopHint = null;
    target.ivOrderTopHint = null;
    target.tvRejectReasonInfo = null;
    target.rvCountdown = null;
    target.tvOrderTypeName = null;
    target.tvCustColumnInfo = null;
    target.tvCloseStatusName = null;
    target.tvBatch = null;
    target.tvCareType = null;
    target.tvYxServiceType = null;
    target.tvWorkStatus = null;
    target.slAddressInfo = null;
    target.tvAddressInfo = null;
    target.tvRequiredTime = null;
    target.tvSgInfo = null;
    target.tvLinkmanName = null;
    target.slLinkmanPhone = null;
    target.tvLinkmanPhoneInfo = null;
    target.slVirtualPhone = null;
    target.tvSecondLinkmanName = null;
    target.slSecondLinkmanPhone = null;
    target.tvSecondLinkmanPhoneInfo = null;
    target.tvVirtualPhoneInfo = null;
    target.tvRemarkInfo = null;
    target.cdBottomBtnView = null;
    target.ivDian = null;
    target.tvTimeOutHint = null;
  }
}
