/*
 * Fills and later clears the eleven TextView fields of a SelectInfoAdapter.MyHolder. The
 * constructor stores the holder and looks up each field by id inside the item view. unbind nulls
 * the same fields and the stored holder, so it can run only once per binding.
 */
package com.altetro.onecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class SelectInfoAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. The first unbind sets it to null, and that is how a
   * second call is detected.
   */
  private SelectInfoAdapter.MyHolder target;

  public SelectInfoAdapter$MyHolder_ViewBinding(SelectInfoAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the item layout or is not a TextView,
    // Utils throws instead of leaving the field null. The quoted field name appears in that error
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tv_ticket_state, "field 'tvTicketState'", TextView.class);
    target.tvDealPeople = Utils.findRequiredViewAsType(source, R.id.tv_deal_people, "field 'tvDealPeople'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCarPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_car_people_name, "field 'tvCarPeopleName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarShelfNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_shelf_number, "field 'tvCarShelfNumber'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvAgreementAddress = Utils.findRequiredViewAsType(source, R.id.tv_agreement_address, "field 'tvAgreementAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectInfoAdapter.MyHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.tvTitle = null;
    target.tvTicketType = null;
    target.tvTicketState = null;
    target.tvDealPeople = null;
    target.tvClient = null;
    target.tvAddress = null;
    target.tvCarPeopleName = null;
    target.tvCarNumber = null;
    target.tvCarShelfNumber = null;
    target.tvService = null;
    target.tvAgreementAddress = null;
  }
}
