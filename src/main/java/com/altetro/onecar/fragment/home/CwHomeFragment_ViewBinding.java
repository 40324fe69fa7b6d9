/*
 * Looks up the fragment's views in an inflated layout, stores them in the fragment's fields, and
 * routes taps on fourteen of them to the fragment's single onClick method; unbind later reverses
 * all of it. The constructor does every lookup at once, so a layout that lacks any listed id or
 * holds a view of the wrong class fails at once rather than at first use. Each clickable view is
 * also kept in a private field here, because six of them have no field on the fragment and unbind
 * still needs them to detach listeners. An instance is single-use: after unbind its target is gone
 * and a second unbind throws.
 */
package com.altetro.onecar.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class CwHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; the constructor sets it and unbind clears it, and
   * unbind uses null to detect a repeated call.
   */
  private CwHomeFragment target;

  /**
   * Each ...ClickView field holds a view that was given a listener, so unbind can remove that
   * listener even for views the fragment never stores.
   */
  private View btnMyFinishClickView;

  private View btnMyFinishNewClickView;

  private View btnMyFinishCommonClickView;

  private View btnMyAreaClickView;

  private View btnMyAreaNewClickView;

  private View btnMyAreaCommonClickView;

  private View rlYyRefuseClickView;

  private View btnCwToolsClickView;

  private View tvCheckClickView;

  private View imageSearchClickView;

  private View llTimeOutClickView;

  private View llTodayNumbClickView;

  private View llTomorrowNumbClickView;

  private View rlToBeRecordClickView;

  /**
   * source is the root of the inflated layout, and every id is searched under it; target receives
   * the views and is final because the anonymous listeners capture it.
   */
  public CwHomeFragment_ViewBinding(final CwHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field description in its message, if the id
    // is absent or the view is not of the given class, so these lines also check that the layout
    // matches the fragment.
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.tvTodoName = Utils.findRequiredViewAsType(source, R.id.tv_todo_name, "field 'tvTodoName'", TextView.class);
    target.tvTimeoutNumb = Utils.findRequiredViewAsType(source, R.id.tv_timeout_numb, "field 'tvTimeoutNumb'", TextView.class);
    target.tvTodayNumb = Utils.findRequiredViewAsType(source, R.id.tv_today_numb, "field 'tvTodayNumb'", TextView.class);
    target.tvTomorrowNumb = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_numb, "field 'tvTomorrowNumb'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so one lookup serves both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish, "field 'btnMyFinish' and method 'onClick'");
    target.btnMyFinish = Utils.castView(view, R.id.rl_btn_my_finish, "field 'btnMyFinish'", RelativeLayout.class);
    btnMyFinishClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled and the listener is re-enabled, so a quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call the same target.onClick, so the fragment tells them apart by
        // the clicked view's id; adding a click target here also means adding a branch there.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish_new, "field 'btnMyFinishNew' and method 'onClick'");
    target.btnMyFinishNew = Utils.castView(view, R.id.rl_btn_my_finish_new, "field 'btnMyFinishNew'", RelativeLayout.class);
    btnMyFinishNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_finish_common, "field 'btnMyFinishCommon' and method 'onClick'");
    target.btnMyFinishCommon = Utils.castView(view, R.id.rl_btn_my_finish_common, "field 'btnMyFinishCommon'", RelativeLayout.class);
    btnMyFinishCommonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area, "field 'btnMyArea' and method 'onClick'");
    target.btnMyArea = Utils.castView(view, R.id.rl_btn_my_area, "field 'btnMyArea'", RelativeLayout.class);
    btnMyAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area_new, "field 'btnMyAreaNew' and method 'onClick'");
    target.btnMyAreaNew = Utils.castView(view, R.id.rl_btn_my_area_new, "field 'btnMyAreaNew'", RelativeLayout.class);
    btnMyAreaNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_my_area_common, "field 'btnMyAreaCommon' and method 'onClick'");
    target.btnMyAreaCommon = Utils.castView(view, R.id.rl_btn_my_area_common, "field 'btnMyAreaCommon'", RelativeLayout.class);
    btnMyAreaCommonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yy_refuse, "field 'rlYyRefuse' and method 'onClick'");
    target.rlYyRefuse = Utils.castView(view, R.id.rl_yy_refuse, "field 'rlYyRefuse'", RelativeLayout.class);
    rlYyRefuseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRefuseRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_refuse_red_point, "field 'ivRefuseRedPoint'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cw_tools, "field 'btnCwTools' and method 'onClick'");
    target.btnCwTools = Utils.castView(view, R.id.btn_cw_tools, "field 'btnCwTools'", ImageView.class);
    btnCwToolsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvWorkbench = Utils.findRequiredViewAsType(source, R.id.rv_workbench, "field 'rvWorkbench'", RecyclerView.class);
    target.cvWorkbench = Utils.findRequiredViewAsType(source, R.id.cv_workbench, "field 'cvWorkbench'", CardView.class);
    // From here on, views are bound only for clicks: the description names just the method, and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "method 'onClick'");
    imageSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_out, "method 'onClick'");
    llTimeOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_numb, "method 'onClick'");
    llTodayNumbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tomorrow_numb, "method 'onClick'");
    llTomorrowNumbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_be_record, "method 'onClick'");
    rlToBeRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CwHomeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the fragment
    // whatever happens next.
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected while the fragment object
    // lives on; any fragment code that reads these fields after unbind sees null.
    target.rvTitle = null;
    target.tvTodoName = null;
    target.tvTimeoutNumb = null;
    target.tvTodayNumb = null;
    target.tvTomorrowNumb = null;
    target.btnMyFinish = null;
    target.btnMyFinishNew = null;
    target.btnMyFinishCommon = null;
    target.btnMyArea = null;
    target.btnMyAreaNew = null;
    target.btnMyAreaCommon = null;
    target.rlYyRefuse = null;
    target.ivRefuseRedPoint = null;
    target.rlRoot = null;
    target.btnCwTools = null;
    target.rvWorkbench = null;
    target.cvWorkbench = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so
    // views still held elsewhere cannot call onClick on it.
    btnMyFinishClickView.setOnClickListener(null);
    btnMyFinishClickView = null;
    btnMyFinishNewClickView.setOnClickListener(null);
    btnMyFinishNewClickView = null;
    btnMyFinishCommonClickView.setOnClickListener(null);
    btnMyFinishCommonClickView = null;
    btnMyAreaClickView.setOnClickListener(null);
    btnMyAreaClickView = null;
    btnMyAreaNewClickView.setOnClickListener(null);
    btnMyAreaNewClickView = null;
    btnMyAreaCommonClickView.setOnClickListener(null);
    btnMyAreaCommonClickView = null;
    rlYyRefuseClickView.setOnClickListener(null);
    rlYyRefuseClickView = null;
    btnCwToolsClickView.setOnClickListener(null);
    btnCwToolsClickView = null;
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
    imageSearchClickView.setOnClickListener(null);
    imageSearchClickView = null;
    llTimeOutClickView.setOnClickListener(null);
    llTimeOutClickView = null;
    llTodayNumbClickView.setOnClickListener(null);
    llTodayNumbClickView = null;
    llTomorrowNumbClickView.setOnClickListener(null);
    llTomorrowNumbClickView = null;
    rlToBeRecordClickView.setOnClickListener(null);
    rlToBeRecordClickView = null;
  }
}
