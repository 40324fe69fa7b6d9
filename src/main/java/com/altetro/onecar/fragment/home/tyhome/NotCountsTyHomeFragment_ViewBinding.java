/*
 * ButterKnife binding for the fragment: the constructor looks up each required view by id and
 * assigns it to the fragment's field. For the four click targets it also keeps the view and
 * attaches a debouncing listener that forwards to the fragment's onClick. unbind undoes all of
 * this.
 */
package com.altetro.onecar.fragment.home.tyhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class NotCountsTyHomeFragment_ViewBinding implements Unbinder
{
  private NotCountsTyHomeFragment target;

  private View llOrderTypeView;

  private View rlBtnDayFinishCommonView;

  private View rlBtnAreaNotFinishCommonView;

  private View tvCheckView;

  /**
   * Utils.findRequiredView throws when an id is missing from the layout, so every bound id must
   * exist in the inflated view.
   */
  public NotCountsTyHomeFragment_ViewBinding(NotCountsTyHomeFragment target, View source)
  {
    this.target = target;

    View view;
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.ty_workbench = Utils.findRequiredViewAsType(source, R.id.ty_workbench, "field 'ty_workbench'", CardView.class);
    view = Utils.findRequiredView(source, R.id.llOrderType, "field 'llOrderType' and method 'onClick'");
    target.llOrderType = Utils.castView(view, R.id.llOrderType, "field 'llOrderType'", LinearLayout.class);
    llOrderTypeView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly; the fragment's
    // onClick also applies its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon' and method 'onClick'");
    target.rlBtnDayFinishCommon = Utils.castView(view, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon'", RelativeLayout.class);
    rlBtnDayFinishCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon' and method 'onClick'");
    target.rlBtnAreaNotFinishCommon = Utils.castView(view, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon'", RelativeLayout.class);
    rlBtnAreaNotFinishCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // tv_check has no field on the fragment; only its listener is bound, and the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Removing the listeners stops the views
   * from calling back into a fragment whose fields have been cleared.
   */
  @Override public void unbind()
  {
    NotCountsTyHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTitle = null;
    target.ty_workbench = null;
    target.llOrderType = null;
    target.tv_title = null;
    target.rlBtnDayFinishCommon = null;
    target.rlBtnAreaNotFinishCommon = null;

    llOrderTypeView.setOnClickListener(null);
    llOrderTypeView = null;
    rlBtnDayFinishCommonView.setOnClickListener(null);
    rlBtnDayFinishCommonView = null;
    rlBtnAreaNotFinishCommonView.setOnClickListener(null);
    rlBtnAreaNotFinishCommonView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
