/*
 * Connects MainActivity's bottom tab bar and nearby views to its fields, and clears them again.
 * The constructor looks up each id under the source view and casts it to the declared type. There
 * are six tabs, and each has a container, an icon and a label, plus a few extra views. No
 * listeners are attached, so unbind only nulls the fields. It may run once, after the bound fields
 * are no longer used.
 */
package com.altetro.onecar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The decor view is the search root, so the layout must already be set on the window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that message.
    target.rlTabHome = Utils.findRequiredViewAsType(source, R.id.rl_tab_home, "field 'rlTabHome'", RelativeLayout.class);
    target.rlTabOrder = Utils.findRequiredViewAsType(source, R.id.rl_tab_order, "field 'rlTabOrder'", RelativeLayout.class);
    target.rlTabMessage = Utils.findRequiredViewAsType(source, R.id.rl_tab_message, "field 'rlTabMessage'", RelativeLayout.class);
    target.rlTabSchedule = Utils.findRequiredViewAsType(source, R.id.rl_tab_schedule, "field 'rlTabSchedule'", RelativeLayout.class);
    target.rlTabWarehouse = Utils.findRequiredViewAsType(source, R.id.rl_tab_warehouse, "field 'rlTabWarehouse'", RelativeLayout.class);
    target.rlTabMy = Utils.findRequiredViewAsType(source, R.id.rl_tab_my, "field 'rlTabMy'", RelativeLayout.class);
    target.clPaiChengTab = Utils.findRequiredViewAsType(source, R.id.cl_pai_cheng_tab, "field 'clPaiChengTab'", ConstraintLayout.class);
    // clBottom is looked up without a type cast, so the field takes any View.
    target.clBottom = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom'");
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.ivTabOrder = Utils.findRequiredViewAsType(source, R.id.iv_tab_order, "field 'ivTabOrder'", ImageView.class);
    target.ivTabMessage = Utils.findRequiredViewAsType(source, R.id.iv_tab_message, "field 'ivTabMessage'", ImageView.class);
    target.ivTabSchedule = Utils.findRequiredViewAsType(source, R.id.iv_tab_schedule, "field 'ivTabSchedule'", ImageView.class);
    target.ivTabWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_tab_warehouse, "field 'ivTabWarehouse'", ImageView.class);
    target.ivTabMy = Utils.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    target.tvTabOrder = Utils.findRequiredViewAsType(source, R.id.tv_tab_order, "field 'tvTabOrder'", TextView.class);
    target.tvTabMessage = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tvTabMessage'", TextView.class);
    target.tvTabSchedule = Utils.findRequiredViewAsType(source, R.id.tv_tab_schedule, "field 'tvTabSchedule'", TextView.class);
    target.tvTabWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_tab_warehouse, "field 'tvTabWarehouse'", TextView.class);
    target.tvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);
    target.image_dian = Utils.findRequiredViewAsType(source, R.id.image_dian, "field 'image_dian'", ImageView.class);
    target.tvPaiCheng = Utils.findRequiredViewAsType(source, R.id.tvPaiCheng, "field 'tvPaiCheng'", TextView.class);
    // The field and id names differ here: rvMeasure is bound from rv_measure_pop_hight.
    target.rvMeasure = Utils.findRequiredViewAsType(source, R.id.rv_measure_pop_hight, "field 'rvMeasure'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbind.
    target.rlTabHome = null;
    target.rlTabOrder = null;
    target.rlTabMessage = null;
    target.rlTabSchedule = null;
    target.rlTabWarehouse = null;
    target.rlTabMy = null;
    target.clPaiChengTab = null;
    target.clBottom = null;
    target.ivTabHome = null;
    target.ivTabOrder = null;
    target.ivTabMessage = null;
    target.ivTabSchedule = null;
    target.ivTabWarehouse = null;
    target.ivTabMy = null;
    target.tvTabHome = null;
    target.tvTabOrder = null;
    target.tvTabMessage = null;
    target.tvTabSchedule = null;
    target.tvTabWarehouse = null;
    target.tvTabMy = null;
    target.image_dian = null;
    target.tvPaiCheng = null;
    target.rvMeasure = null;
  }
}
