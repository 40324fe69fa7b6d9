/*
 * Binds a CgHomeFragment to its layout. rvTitle, the two shortcut layouts and btn_create are
 * looked up as required views and stored in the fragment. The last three and tv_check get a
 * debouncing listener that calls target.onClick. unbind may run once: it clears the fragment
 * fields and detaches each listener.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CgHomeFragment_ViewBinding implements Unbinder {
  private CgHomeFragment target;

  private View dayFinishCommonClick;

  private View areaNotFinishCommonClick;

  private View createClick;

  /**
   * tv_check has no fragment field, so this is the only reference through which unbind can remove
   * its listener.
   */
  private View checkClick;

  /**
   * A missing or wrongly typed view makes the ButterKnife utility throw, and the description
   * string names the failing binding in its message.
   */
  public CgHomeFragment_ViewBinding(final CgHomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon' and method 'onClick'");
    target.rlBtnDayFinishCommon = Utils.castView(view, R.id.rl_btn_day_finish_common, "field 'rlBtnDayFinishCommon'", RelativeLayout.class);
    dayFinishCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon' and method 'onClick'");
    target.rlBtnAreaNotFinishCommon = Utils.castView(view, R.id.rl_btn_area_not_finish_common, "field 'rlBtnAreaNotFinishCommon'", RelativeLayout.class);
    areaNotFinishCommonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to Button to match the fragment's btn_create field; the uncast reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onClick'");
    target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", Button.class);
    createClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CgHomeFragment target = this.target;
    // A second call throws here, since the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTitle = null;
    target.rlBtnDayFinishCommon = null;
    target.rlBtnAreaNotFinishCommon = null;
    target.btn_create = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    dayFinishCommonClick.setOnClickListener(null);
    dayFinishCommonClick = null;
    areaNotFinishCommonClick.setOnClickListener(null);
    areaNotFinishCommonClick = null;
    createClick.setOnClickListener(null);
    createClick = null;
    checkClick.setOnClickListener(null);
    checkClick = null;
  }
}
